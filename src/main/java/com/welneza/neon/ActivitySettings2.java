/*
 * Menu screen whose items all share one listener that picks an action by view id: opening the
 * gallery, settings or about screen, showing the rate, auto-changer or feedback dialog, or sharing
 * the app. The rate and share items call through the static MainActivity.current, so that field
 * must already be set.
 */
package com.welneza.neon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySettings2 extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);
        // Ids that match none of the branches are ignored, so a view given this listener without a
        // branch does nothing.
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int id = view.getId();

                if (id == R.id.nav_favorite) {
                    // Each screen is started with FLAG_ACTIVITY_NEW_TASK, which replaces any flags
                    // already on the intent.
                    startActivity(new Intent(ActivitySettings2.this, ActivityFavoriteViewer.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                } else if (id == R.id.nav_rate_us) {
                    // The dialog is anchored to this activity, not to MainActivity, so it shows
                    // over this menu.
                    MainActivity.current.showRateDialog(false,true,ActivitySettings2.this);

                } else if (id == R.id.awc) {
                    WallpaperListViewer.showAutoChangerDialog(ActivitySettings2.this);

                } else if (id == R.id.nav_share) {
                    MainActivity.current.shareApp();

                } else if (id == R.id.nav_feedback) {
                    MainActivity.showFeedbackDialog(ActivitySettings2.this);
                } else if (id == R.id.nav_settings) {
                    startActivity(new Intent(ActivitySettings2.this, ActivitySettings.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (id == R.id.nav_about) {
                    startActivity(new Intent(ActivitySettings2.this, ActivityAbout.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        };
        findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();

                    }
                }
        );
        findViewById(R.id.nav_favorite).setOnClickListener(menuClickListener);
        findViewById(R.id.nav_rate_us).setOnClickListener(menuClickListener);
        findViewById(R.id.awc).setOnClickListener(menuClickListener);
        findViewById(R.id.nav_share).setOnClickListener(menuClickListener);
        findViewById(R.id.nav_feedback).setOnClickListener(menuClickListener);
        findViewById(R.id.nav_settings).setOnClickListener(menuClickListener);
        findViewById(R.id.nav_about).setOnClickListener(menuClickListener);
        setTitle(R.string.settings);


    }
}
