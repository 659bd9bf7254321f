/*
 * Stand-in for the ad SDK (not the real SDK): the part that every ad loader of this stand-in shares.
 * A load answers on the main looper, as the real SDK does: with one ad for the ad id, or with a
 * load error for an ad id listed in NO_FILL.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public abstract class MMAdLoader {
    /** Ad ids that get no fill: their loads answer with a load error. Empty by default. */
    public static final Set<String> NO_FILL = new HashSet<>();
    /** Image address that a feed ad of the ad id carries; none unless a caller puts one here. */
    public static final Map<String, String> IMAGE_URLS = new HashMap<>();

    protected final String adId;

    protected MMAdLoader(Context context, String adId) {
        this.adId = adId;
    }

    public void onCreate() {
    }

    protected void answer(Runnable fill, Consumer<MMAdError> noFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (NO_FILL.contains(adId)) {
                noFill.accept(new MMAdError(-300, "no fill for " + adId));
            } else {
                fill.run();
            }
        });
    }

    /** The plain view that a banner or interstitial ad of this stand-in shows: its text on a solid colour. */
    public static TextView plainAdView(Context context, String text, int color, int minHeight, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(minHeight);
        view.setBackgroundColor(color);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(onClick);
        return view;
    }
}
