/* Stand-in for the ad SDK (not the real SDK): the loader of interstitial ads. */
package com.xiaomi.ad.mediation.interstitialad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdInterstitial extends MMAdLoader {
    public interface InsertAdListener {
        void onInsertAdLoaded(List<MMInterstitialAd> list);

        void onInsertAdLoadError(MMAdError error);
    }

    public MMAdInterstitial(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, InsertAdListener listener) {
        // Sends no request, unlike the real SDK, which loads interstitial ads over the network.
        answer(() -> listener.onInsertAdLoaded(Collections.singletonList(new MMInterstitialAd(adId, config))),
                listener::onInsertAdLoadError);
    }
}
