package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels: z the width, A the height, filled by c(Context). */
public final class m8_2 {
    public static int z;
    public static int A;

    public static void c(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        z = metrics.widthPixels;
        A = metrics.heightPixels;
    }
}
