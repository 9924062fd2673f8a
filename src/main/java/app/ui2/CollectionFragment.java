/*
 * Shows one wallpaper collection as a three-column grid, with an empty-state view, a back-to-top
 * button and optional pull-to-refresh shuffling. onViewCreated() wires the views and then calls
 * populateGrid(), which builds a new adapter from a copy of collection.wallpapers. reload(),
 * reached from RefreshListener on a swipe, sets shuffleRequested so that the next populateGrid()
 * shuffles when shuffleEnabled is true. The collection and shuffleEnabled fields are read in
 * onViewCreated(), so they must be set before the view is created.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import model.Wallpaper;
import model.WallpaperCollection;
import app.neon.util.ScrollFadeView;
import app.ui.WallpaperAdapter;

import com.google.android.gms.internal.ads.ScreenSize;
import com.welneza.neon.R;

import java.util.ArrayList;
import java.util.Collections;

public class CollectionFragment extends BaseFragment {


    /**
     * When this is null at view creation, only the back-to-top button is hidden. The grid, the
     * refresh listener and scrollHelper are never set up.
     */
    public WallpaperCollection collection;

    public RecyclerView recyclerView;

    public WallpaperAdapter adapter;

    public ScrollFadeView scrollHelper;

    public View rootView;

    public SwipeRefreshLayout refreshLayout;


    public View backToTopButton;

    /**
     * When false, pull-to-refresh is disabled and reload() never shuffles.
     */
    public boolean shuffleEnabled;

    /**
     * One-shot flag: reload() sets it, and a populateGrid() call that fills the grid clears it, so
     * only that one rebuild shuffles.
     */
    public boolean shuffleRequested = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_layout,container,false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView=view;
        recyclerView = view.findViewById(R.id.recyclerView);
        this.backToTopButton = this.rootView.findViewById(R.id.backToTop);
        TextView message = this.rootView.findViewById(R.id.textView3);
        WallpaperCollection data = this.collection;
        if (data == null) {
            this.backToTopButton.setVisibility(View.GONE);
        } else {
            int type =data.type;
            // Types 1 and 2 get their own empty-state text; any other type keeps whatever text the
            // layout gives the view.
            if (type == 1) {
                message.setText("Your favorite will appear here");
            } else if (type == 2) {
                message.setText("Your downloads will appear here");
            }

            // The fade threshold is ScreenSize.width / 12 with integer division, so 720 gives 60.
            // ListScrollResetListener scrolls this grid back to the top.
            ScrollFadeView fadeView = new ScrollFadeView(this.backToTopButton, this.recyclerView, ScreenSize.width / 12, new ListScrollResetListener(this));
            scrollHelper = fadeView;
            this.refreshLayout = view.findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));
            if (!this.shuffleEnabled) {
                refreshLayout.setEnabled(false);
            }

            this.populateGrid();
        }
    }

    @Override
    public final void reload() {
        this.shuffleRequested = true;
        this.populateGrid();
    }

    public final void populateGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 3);
        WallpaperCollection collection = this.collection;
        // A null collection, a null list and an empty list all show the noContent view and leave
        // any existing adapter in place.
        if (collection != null && collection.wallpapers != null && collection.wallpapers.size() != 0) {
            View emptyView = this.rootView.findViewById(R.id.noContent);
            emptyView.setVisibility(View.GONE);
            // Copying stops Collections.shuffle from reordering collection.wallpapers itself, so a
            // later unshuffled rebuild returns to the original order.
            ArrayList<Wallpaper> wallpapers = new ArrayList<>();
            wallpapers.addAll(this.collection.wallpapers);
            if (this.shuffleRequested && this.shuffleEnabled) {
                Collections.shuffle(wallpapers);
            }


            recyclerView.setLayoutManager(layoutManager);
            FragmentActivity activity = this.getActivity();
            // A new adapter is built on every call and replaces the previous one.
            WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(wallpapers, activity);
            this.adapter = wallpaperAdapter;
            recyclerView.setAdapter(wallpaperAdapter);
            // Hiding the button and zeroing lastOffset reset scroll tracking to match a grid that
            // now starts at the top.
            scrollHelper.hide();
            scrollHelper.lastOffset = 0;
            this.shuffleRequested = false;
        } else {
            View emptyView = this.rootView.findViewById(R.id.noContent);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
