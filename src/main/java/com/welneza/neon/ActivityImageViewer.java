package com.welneza.neon;

import android.os.Bundle;

import compat.BaseActivity;

/**
 * Closes as soon as it is created and never sets a layout.
 */
public class ActivityImageViewer extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
