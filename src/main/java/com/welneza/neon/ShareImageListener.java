/*
 * Click handler for the cropped preview's share button. It turns the image file at inputUri into a
 * content URI through FileProvider. It then builds an image send intent with a line of text that
 * links to this package's store listing, and starts a chooser from the application context. The
 * dialog closes after the attempt, whether or not an app was found.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ShareImageListener implements View.OnClickListener {
    public final WallpaperListViewer wallpaperListViewer;
    public final String inputUri;
    public final Dialog dialog;

    public ShareImageListener(Dialog dialog, WallpaperListViewer wallpaperListViewer, String inputUri) {
        this.wallpaperListViewer = wallpaperListViewer;
        this.inputUri = inputUri;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Context context = wallpaperListViewer;

        File imagePath = new File(inputUri);
        // The provider authority is the package name, so the manifest must declare a FileProvider
        // with that authority and a path covering this file; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(App.instance, context.getPackageName(), imagePath);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        String shareText = context.getString(R.string.download_more_here) +
                "https://play.google.com/store/apps/details?id=" + context.getPackageName();

        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent shareIntent = Intent.createChooser(intent, "Share Image using");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The chooser is started from the application context, not an activity, which is why
            // it carries FLAG_ACTIVITY_NEW_TASK.
            App.instance.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {

            // Only a missing handler is caught; the message is shown through the application
            // context.
            Toast.makeText(App.instance,
                    "No application found to open this file.",
                    Toast.LENGTH_LONG).show();
        }

        // Reached both after a successful start and after the toast, so the preview always closes.
        dialog.dismiss();
    }
}
