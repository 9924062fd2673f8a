package com.google.android.gms.internal.ads;

import java.util.List;

import model.Wallpaper;

/** The favourite wallpapers, kept in the preferences. */
public final class e90 {
    public static List<Wallpaper> z;

    public static List<Wallpaper> j() {
        if (z == null) z = Wallpaper.load("favorites");
        return z;
    }

    public static Wallpaper l(Wallpaper w) {
        for (Wallpaper f : j()) if (f.id == w.id) return f;
        return null;
    }

    public static void n() {
        Wallpaper.save("favorites", j());
    }
}
