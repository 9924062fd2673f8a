/*
 * Pull-to-refresh handler for CollectionFragment. reload() rebuilds the grid synchronously,
 * shuffled when shuffling is enabled, so the spinner can be stopped straight after.
 */
package app.ui2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final CollectionFragment fragment;

    public RefreshListener(CollectionFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
        fragment.refreshLayout.setRefreshing(false);
    }
}
