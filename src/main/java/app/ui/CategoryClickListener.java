/*
 * Handles a tap on a category row. Link categories open their URL through an ACTION_VIEW intent.
 * Any other category is placed on ActivityCategoryViewer's static currentCategory field and that
 * activity is started.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welneza.neon.ActivityCategoryViewer;

import model.WallpaperCollection;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;
    public final WallpaperCollection category;

    public CategoryClickListener(CategoryAdapter adapter, WallpaperCollection category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        if (category.isLink) {
            String link = category.link;
            if (!link.startsWith("https://") && !link.startsWith("http://")) {
                Toast.makeText(adapter.activity, "Invalid Url", Toast.LENGTH_SHORT).show();
            } else {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                adapter.activity.startActivity(viewIntent);
            }
        } else {
            Intent intent = new Intent(adapter.activity, ActivityCategoryViewer.class);
            // The category is passed through this static field, not the intent, so it is set
            // before the activity starts.
            ActivityCategoryViewer.currentCategory = category;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.activity.startActivity(intent);
        }
    }
}
