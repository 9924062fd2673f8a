/*
 * Shows a CollectionGroup's collections as a two-column grid of categories, with an empty-state
 * view and a back-to-top button. onViewCreated() finds the views, disables pull-to-refresh,
 * creates the ScrollFadeView and calls populateGrid(). populateGrid() builds a new CategoryAdapter
 * from a copy of data.collections. reload() just repeats populateGrid(), so a replaced data field
 * appears on the next reload. data must be set before the view is created for the first fill to
 * show anything.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.CollectionGroup;
import model.WallpaperCollection;
import app.ui.CategoryAdapter;
import app.neon.util.ScrollFadeView;

import com.google.android.gms.internal.ads.ScreenSize;
import com.welneza.neon.R;

import java.util.ArrayList;
import java.util.List;

public class GridFragment extends BaseFragment {

    public View rootView;
    public RecyclerView recyclerView;

    public ScrollFadeView scrollHelper;

    /**
     * In populateGrid(), a null group, a null list and an empty list all show the noContent view.
     */
    public CollectionGroup data;

    public CategoryAdapter adapter;

    public View backToTopButton;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_layout,container,false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView=view;
        backToTopButton = view.findViewById(R.id.backToTop);
        RecyclerView listView = this.rootView.findViewById(R.id.recyclerView);
        this.recyclerView = listView;
        SwipeRefreshLayout refresh = view.findViewById(R.id.refresh);
        // Refresh stays off for this grid; no refresh listener is ever attached.
        refresh.setEnabled(false);
        // The fade threshold uses integer division of ScreenSize.width by 12. For example, 1080 gives 90.
        ScrollFadeView fadeView = new ScrollFadeView(this.backToTopButton, this.recyclerView, ScreenSize.width / 12, new ScrollResetListener(this));
        // When the helper calls it, ScrollResetListener scrolls the grid to position 0.
        scrollHelper = fadeView;
        populateGrid();
    }

    public final void populateGrid() {
        CollectionGroup data =this.data;
        if (data != null) {
            List<WallpaperCollection> collections = data.collections;
            if (collections != null && collections.size() != 0) {
                View emptyView = this.rootView.findViewById(R.id.noContent);
                emptyView.setVisibility(View.GONE);
                // The adapter gets its own copy, so later changes to data.collections appear only
                // after populateGrid() runs again.
                ArrayList<WallpaperCollection> items = new ArrayList<>();
                items.addAll(this.data.collections);
                FragmentActivity activity = this.getActivity();
                this.adapter = new CategoryAdapter(items, activity);
                GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                // Hiding the button and zeroing lastOffset match scroll tracking to the fresh
                // grid, which starts at the top.
                scrollHelper.hide();
                scrollHelper.lastOffset = 0;
                // Returning here skips the empty-view fallback below, which every other path
                // reaches.
                return;
            }
        }

        View emptyView = this.rootView.findViewById(R.id.noContent);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void reload() {
        this.populateGrid();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
