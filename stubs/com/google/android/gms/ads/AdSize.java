// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK, which no registry here
// serves. Sizes are in dp, as in the SDK.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * The size of a banner in dp. A width of {@link #FULL_WIDTH} fills the width it is given; an inline
 * adaptive size has height 0 and a maximum height instead.
 */
public final class AdSize {

    static final int FULL_WIDTH = -1;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize INVALID = new AdSize(0, 0);

    private final int width;
    private final int height;
    private int inlineMaxHeight;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.inlineMaxHeight = 0;
    }

    /**
     * A size for a banner placed in scrolling content: its height is chosen by the ad, up to
     * maxHeight dp.
     */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        AdSize size = new AdSize(width, 0);
        size.inlineMaxHeight = maxHeight;
        return size;
    }

    /**
     * The width in pixels, or availablePx when this size fills the width.
     */
    int widthInPixels(Context context, int availablePx) {
        if (width == FULL_WIDTH) {
            return availablePx;
        }
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The height in pixels. An inline adaptive size takes its maximum height.
     */
    int heightInPixels(Context context) {
        int heightDp = height > 0 ? height : inlineMaxHeight;
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdSize)) {
            return false;
        }
        AdSize size = (AdSize) other;
        return width == size.width && height == size.height && inlineMaxHeight == size.inlineMaxHeight;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + inlineMaxHeight;
    }
}
