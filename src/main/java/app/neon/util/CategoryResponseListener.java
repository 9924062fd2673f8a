/*
 * Handles a successful category request by parsing the response string as JSON into a
 * WallpaperCollection. A non-empty result becomes the viewer's static current category and is
 * shown. A parse failure or an empty list shows a toast and the empty-content view instead.
 */
package app.neon.util;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.welneza.neon.ActivityCategoryViewer;

import org.json.JSONObject;

import model.WallpaperCollection;
import network.RequestCallbacks;

public final class CategoryResponseListener implements RequestCallbacks.ResponseListener {
    public final ActivityCategoryViewer viewer;

    @Override
    public final void onResponse(Object response) {
        // The response is cast to String, so the request must deliver its body as text.
        String responseText = (String) response;
        Log.e("tag3", "category result :   " + ActivityCategoryViewer.currentCategory.getName() + "   -    " + responseText);
        WallpaperCollection parsed = null;
        try {
            parsed = WallpaperCollection.fromJson(new JSONObject(responseText));
        } catch (Exception exception) {
            Log.e("tag1", "error while parseText Ucategory " + exception.getMessage());
            exception.printStackTrace();
        }
        // Null here means the JSON parsing or conversion threw; a collection with zero wallpapers
        // is handled the same way as a failure.
        if (parsed != null && parsed.wallpapers.size() > 0) {
            ActivityCategoryViewer.currentCategory = parsed;
            this.viewer.showCategory(parsed);
        } else {
            Toast.makeText(this.viewer, "failed to parse data", Toast.LENGTH_SHORT).show();
            this.viewer.progressBar.setVisibility(View.GONE);
            this.viewer.noContentView.setVisibility(View.VISIBLE);
        }
    }

    public CategoryResponseListener(ActivityCategoryViewer viewer) {
        this.viewer = viewer;
    }
}
