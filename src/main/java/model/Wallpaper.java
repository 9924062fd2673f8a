/*
 * Models one wallpaper read from JSON and saves lists of them as a JSON array string under a
 * PrefsStore key. load undoes save, and any read failure gives an empty list. localFile maps a
 * wallpaper to its file in the app's external Pictures area, named from title, id and an extension
 * chosen by kind.
 */
package model;

import android.os.Environment;

import com.welneza.neon.App;
import com.welneza.neon.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import appcore.PrefsStore;
import data.FileNameBuilder;

/** One wallpaper of the content server: kind 0 image, 1 video. */
public class Wallpaper {
    public int id, kind, count;
    public String title, thumbnailUrl, imageUrl, videoUrl;

    /**
     * Missing keys fall back to 0 or the empty string, so a partial object still yields a
     * Wallpaper.
     */
    public static Wallpaper fromJson(JSONObject o) {
        Wallpaper w = new Wallpaper();
        w.id = o.optInt("id");
        w.title = o.optString("title");
        w.kind = o.optInt("kind");
        w.thumbnailUrl = o.optString("thumbnailUrl");
        w.imageUrl = o.optString("imageUrl");
        w.videoUrl = o.optString("videoUrl");
        w.count = o.optInt("count");
        return w;
    }

    public static List<Wallpaper> listFromJson(JSONArray a) {
        List<Wallpaper> list = new ArrayList<>();
        // A null array yields an empty list.
        for (int i = 0; a != null && i < a.length(); i++) list.add(fromJson(a.optJSONObject(i)));
        return list;
    }

    public static List<Wallpaper> load(String key) {
        // Any exception while reading or parsing the stored text yields a new, empty list.
        try {
            return listFromJson(new JSONArray(PrefsStore.getString(key)));
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static void save(String key, List<Wallpaper> list) {
        JSONArray a = new JSONArray();
        try {
            // Writes the same seven keys fromJson reads, so load(key) after save(key, list) gives
            // back the same field values.
            for (Wallpaper w : list)
                a.put(new JSONObject().put("id", w.id).put("title", w.title).put("kind", w.kind).put("thumbnailUrl", w.thumbnailUrl)
                        .put("imageUrl", w.imageUrl).put("videoUrl", w.videoUrl).put("count", w.count));
        } catch (JSONException e) {
            // Rethrown unchecked, so save declares no checked exception.
            throw new RuntimeException(e);
        }
        PrefsStore.putString(key, a.toString());
    }

    public File localFile() {
        // The folder is the save_folder_name string inside the external Pictures directory; mkdirs
        // does nothing if it already exists.
        File dir = new File(App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES), App.instance.getString(R.string.save_folder_name));
        dir.mkdirs();
        // Example: title "Sky", id 9 and kind 1 give "Sky9.mp4"; any kind other than 1 gives
        // ".jpg".
        return new File(dir, FileNameBuilder.build(new StringBuilder(title), id, kind == 1 ? ".mp4" : ".jpg"));
    }

    public String localPath() {
        return localFile().getPath();
    }
}
