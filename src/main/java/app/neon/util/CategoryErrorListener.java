/*
 * Handles a failed category request for ActivityCategoryViewer by logging the current category
 * name and the error, then swapping the progress indicator for the empty-content view.
 */
package app.neon.util;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.welneza.neon.ActivityCategoryViewer;

import network.RequestCallbacks;

public final class CategoryErrorListener implements RequestCallbacks.FailureListener {
    public final ActivityCategoryViewer viewer;

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Reads the static currentCategory, so it must be non-null whenever a request fails, or
        // getName throws here.
        Log.e("tag3", "category result error :   " + ActivityCategoryViewer.currentCategory.getName() + "   -    " + error.getMessage());
        error.printStackTrace();
        this.viewer.progressBar.setVisibility(View.GONE);
        this.viewer.noContentView.setVisibility(View.VISIBLE);
    }

    public CategoryErrorListener(ActivityCategoryViewer viewer) {
        this.viewer = viewer;
    }
}
