/* Stand-in for the ad SDK (not the real SDK): an image of a feed ad. */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    public final String mImageUrl;

    public MMAdImage(String imageUrl) {
        mImageUrl = imageUrl;
    }
}
