package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.model.CollectionGroup;

/** A pager item (a collection or a group of collections); parseFeed reads a JSON array of both, a group having "collections". */
public class BaseCollection {
    public String title;

    public static List<BaseCollection> parseFeed(String body) throws JSONException {
        JSONArray a = new JSONArray(body);
        List<BaseCollection> items = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            JSONArray c = o.optJSONArray("collections");
            if (c == null) {
                items.add(WallpaperCollection.fromJson(o));
                continue;
            }
            CollectionGroup g = new CollectionGroup();
            g.title = o.optString("title");
            for (int j = 0; j < c.length(); j++) g.collections.add(WallpaperCollection.fromJson(c.getJSONObject(j)));
            items.add(g);
        }
        return items;
    }
}
