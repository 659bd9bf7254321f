/* Stand-in for the ad SDK (not the real SDK): the loader of banner ads. */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdBanner extends MMAdLoader {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<? extends MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        // Sends no request, unlike the real SDK, which loads banner ads over the network.
        answer(() -> listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(adId, config))),
                listener::onBannerAdLoadError);
    }
}
