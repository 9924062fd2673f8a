/*
 * CollectionFragment hands this callback to ScrollFadeView. onResult() ignores its input and
 * scrolls the fragment's grid to the first item.
 */
package app.ui2;

import callback.ResultCallback;

public final class ListScrollResetListener implements ResultCallback {

    public final CollectionFragment fragment;

    public ListScrollResetListener(CollectionFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onResult(Object input) {
        fragment.recyclerView.scrollToPosition(0);

    }
}
