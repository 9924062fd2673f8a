/*
 * Builds the gallery pager's tabs: each inflated layout_tab shows the title of the collection at
 * the same position in categories and is also added to the activity's tabViews list.
 */
package com.welneza.neon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import model.BaseCollection;

import java.util.List;

/** Tab view of the gallery pager: the page's collection title. */
public final class GalleryTabProvider implements SmartTabLayout.TabProvider {
    public final ActivityFavoriteViewer activity;
    public final LayoutInflater inflater;
    public final List<BaseCollection> categories;

    public GalleryTabProvider(ActivityFavoriteViewer activity, LayoutInflater inflater, List<BaseCollection> categories) {
        this.activity = activity;
        this.inflater = inflater;
        this.categories = categories;
    }

    @Override
    public final View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        TextView tab = (TextView) inflater.inflate(R.layout.layout_tab, container, false);
        // Position indexes categories directly, so the list must match the adapter's page order
        // and count, or get throws IndexOutOfBoundsException.
        tab.setText(categories.get(position).title);
        // Appended on every call, so tabViews grows each time tabs are created.
        activity.tabViews.add(tab);
        return tab;
    }
}
