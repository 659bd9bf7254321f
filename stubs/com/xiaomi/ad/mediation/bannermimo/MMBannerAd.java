/* Stand-in for the ad SDK (not the real SDK): one banner ad, a plain view in the configured container. */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);

        void onAdClicked();
    }

    private final String adId;
    private final MMAdConfig config;

    MMBannerAd(String adId, MMAdConfig config) {
        this.adId = adId;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        config.bannerContainer.removeAllViews();
        config.bannerContainer.addView(MMAdLoader.plainAdView(config.bannerContainer.getContext(), "Banner " + adId,
                Color.rgb(255, 224, 130), config.viewHeight, v -> listener.onAdClicked()));
        listener.onAdShow();
    }
}
