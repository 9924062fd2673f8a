package com.welneza.neon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Launcher: opens MainActivity with this intent's extras (a deep link's "deepLinkWallpaperId") and finishes. */
public class ActivitySplash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
        finish();
    }
}
