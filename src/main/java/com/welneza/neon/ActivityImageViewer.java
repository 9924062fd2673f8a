/*
 * Closes itself as soon as it is created, so starting it only returns to the caller.
 */
package com.welneza.neon;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityImageViewer extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
