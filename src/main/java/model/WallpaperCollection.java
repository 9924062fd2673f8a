/*
 * Models one collection read from JSON together with its wallpapers; getName and getUrl return its
 * title and url.
 */
package model;

import org.json.JSONObject;

import java.util.List;

/** A collection of wallpapers; type 1 favourites, 2 downloads; url is the feed of its wallpapers. */
public class WallpaperCollection extends BaseCollection {
    public int id, type;
    public String image, description, source, link, url;
    public boolean isLink;
    public List<Wallpaper> wallpapers;

    public WallpaperCollection(int id, String title, String image, String description, List<Wallpaper> wallpapers, String source) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.description = description;
        this.wallpapers = wallpapers;
        this.source = source;
    }

    public static WallpaperCollection fromJson(JSONObject o) {
        // Wallpapers come from the "wallpapers" array; when it is absent the list is empty, not
        // null.
        WallpaperCollection c = new WallpaperCollection(o.optInt("id"), o.optString("title"), o.optString("image"),
                o.optString("description"), Wallpaper.listFromJson(o.optJSONArray("wallpapers")), o.optString("source"));
        // Fields the constructor does not take are set afterwards and default to 0, false or the
        // empty string when their keys are absent.
        c.type = o.optInt("type");
        c.isLink = o.optBoolean("isLink");
        c.link = o.optString("link");
        c.url = o.optString("url");
        return c;
    }

    public String getName() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
