/* Stand-in for the ad SDK (not the real SDK): the loader of feed (native) ads. */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<? extends MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String adId) {
        super(context, adId);
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        // Ignores config and sends no request, unlike the real SDK, which loads ads online.
        answer(() -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(adId, IMAGE_URLS.get(adId)))),
                listener::onFeedAdLoadError);
    }
}
