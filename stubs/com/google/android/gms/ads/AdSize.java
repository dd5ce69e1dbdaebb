// Stand-in for the ads SDK, which is not served: an ad's width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // The height in pixels for the context's display density.
    public int a(Context context) {
        return toPixels(height, context);
    }

    // The width in pixels for the context's display density.
    public int b(Context context) {
        return toPixels(width, context);
    }

    private static int toPixels(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
