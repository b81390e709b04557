// Stand-in for the Google Mobile Ads SDK, not the library: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** Sizes in dp; an adaptive banner here is always 50 dp high. */
public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
