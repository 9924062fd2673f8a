/*
 * Shows the about screen: it asks the package manager for this app's installed package, joins the
 * version label string with that package's version name, and puts the result in one text view. The
 * back control behaves like the system back action.
 */
package com.welneza.neon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityAbout extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView appVersionName = findViewById(R.id.myversionName);
        String versionLabel = getString(R.string.version);
        Context context = getApplicationContext();
        PackageManager manager = context.getPackageManager();
        String versionName;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The package lookup uses this app's own name, so this branch is a fallback that keeps
            // the label from showing null.
            versionName = "Unknown-01";
        }

        appVersionName.setText(versionLabel + versionName);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
