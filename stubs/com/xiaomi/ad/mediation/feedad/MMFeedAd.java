/*
 * Stand-in for the ad SDK (not the real SDK): one feed ad, its texts made from its ad id. Its views
 * report that it was shown when registered, and a click on a click or creative view.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public final String title;
    public final String description;
    public final MMAdImage icon;
    public final List<MMAdImage> imageList;
    private final String ctaText;

    MMFeedAd(String adId, String imageUrl) {
        title = "Ad " + adId;
        description = "About ad " + adId;
        ctaText = "Open " + adId.substring(0, Math.min(4, adId.length()));
        icon = imageUrl == null ? null : new MMAdImage(imageUrl);
        imageList = icon == null ? Collections.emptyList() : Collections.singletonList(icon);
    }

    public String getCTAText() {
        return ctaText;
    }

    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             FeedAdInteractionListener listener, View videoView) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }
}
