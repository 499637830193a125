// Stand-in for Google Mobile Ads: a banner size in dp (-1 width is the full width).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    private final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // context is ignored and the height is fixed at 50, whereas the library derives the height
        // from the width and the device.
        return new AdSize(width, 50);
    }
}
