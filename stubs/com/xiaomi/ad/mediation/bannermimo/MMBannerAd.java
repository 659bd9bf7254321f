/*
 * Stand-in for the ad SDK (not the real SDK): one banner ad, a plain view in the configured container,
 * with a close control that takes it out of the container and reports the close.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        ViewGroup container = config.bannerContainer;
        FrameLayout banner = new FrameLayout(container.getContext());
        banner.addView(MMAdLoader.plainAdView(container.getContext(), "Banner " + adId,
                Color.rgb(255, 224, 130), config.viewHeight, v -> listener.onAdClicked()));
        TextView close = new TextView(container.getContext());
        close.setText("关闭");
        close.setBackgroundColor(Color.rgb(158, 158, 158));
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(v -> {
            container.removeView(banner);
            listener.onAdDismissed();
        });
        banner.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(banner);
        listener.onAdShow();
    }
}
