/*
 * Orders Wallpaper objects by count from highest to lowest by subtracting the first count from the
 * second.
 */
package app.neon.util;

import java.util.Comparator;

import model.Wallpaper;

public final class ByCountDescComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Wallpaper wallpaper = (Wallpaper) o1;
        Wallpaper wallpaper2 = (Wallpaper) o2;
        return wallpaper2.count - wallpaper.count;
    }
}
