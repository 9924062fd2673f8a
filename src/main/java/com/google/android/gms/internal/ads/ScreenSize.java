/*
 * Caches the display size in static fields; both stay 0 until measure runs, and CropListener reads
 * them to derive the crop ratio.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels, filled by measure(Context). */
public final class ScreenSize {
    public static int width;
    public static int height;

    public static void measure(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
