package app.ui2;

import callback.ResultCallback;

public final class ScrollResetListener implements ResultCallback {

    public final GridFragment fragment;

    public ScrollResetListener(GridFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * Scrolls the list back to position 0 whatever the input is.
     */
    @Override
    public void onResult(Object input) {
        fragment.recyclerView.scrollToPosition(0);
    }
}
