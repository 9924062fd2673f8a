/*
 * Builds one tab view per page of the main pager by inflating layout_tab and setting its text from
 * the adapter's page title, so tab text follows whatever getPageTitle returns.
 */
package com.welneza.neon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/** Tab view of the main pager: the category title. */
public final class CategoryTabProvider implements SmartTabLayout.TabProvider {
    public final LayoutInflater inflater;

    public CategoryTabProvider(MainActivity activity, LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public final View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        // The layout's root must be a TextView or the cast throws; attachToRoot is false so
        // SmartTabLayout adds the view itself.
        TextView tab = (TextView) inflater.inflate(R.layout.layout_tab, container, false);
        tab.setText(adapter.getPageTitle(position));
        return tab;
    }
}
