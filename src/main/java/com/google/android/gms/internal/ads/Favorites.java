/*
 * Loads the favourites lazily from the "favorites" key into one shared static list, which save()
 * writes back whole.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

import model.Wallpaper;

/** The favourite wallpapers, kept in the preferences. */
public final class Favorites {
    public static List<Wallpaper> list;

    public static List<Wallpaper> all() {
        if (list == null) list = Wallpaper.load("favorites");
        return list;
    }

    public static Wallpaper find(Wallpaper w) {
        // Matches on id with ==, returns the stored instance, and gives null when nothing matches.
        for (Wallpaper f : all()) if (f.id == w.id) return f;
        return null;
    }

    public static void save() {
        Wallpaper.save("favorites", all());
    }
}
