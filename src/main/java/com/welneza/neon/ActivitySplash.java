package com.welneza.neon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Launcher: opens MainActivity and finishes. */
public class ActivitySplash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
