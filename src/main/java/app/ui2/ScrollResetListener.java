package app.ui2;

import app.callback.ResultCallback;

public final class ScrollResetListener implements ResultCallback {

    public final GridFragment fragment;

    public ScrollResetListener(GridFragment fragment) {
        this.fragment=fragment;
    }

    /**
     * Passes 0 to recyclerView.h0 whatever the input is.
     */
    @Override
    public void onResult(Object input) {
        fragment.recyclerView.h0(0);
    }
}
