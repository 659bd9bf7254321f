/* Stand-in for the ad SDK (not the real SDK): one interstitial ad, a plain dialog over the configured activity. */
package com.xiaomi.ad.mediation.interstitialad;

import android.app.Dialog;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMInterstitialAd {
    public interface AdInsertActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    private final String adId;
    private final MMAdConfig config;

    MMInterstitialAd(String adId, MMAdConfig config) {
        this.adId = adId;
        this.config = config;
    }

    public void show(AdInsertActionListener listener) {
        Dialog dialog = new Dialog(config.activity);
        dialog.setContentView(MMAdLoader.plainAdView(config.activity, "Interstitial " + adId,
                Color.rgb(179, 229, 252), config.viewHeight, v -> listener.onAdClicked()));
        dialog.setOnDismissListener(d -> listener.onAdDismissed());
        dialog.show();
        listener.onAdShow();
    }
}
