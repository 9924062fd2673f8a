/*
 * Click handler for the crop button in the action sheet. It closes the sheet, makes sure the
 * selected wallpaper is on disk, then opens uCrop on inputUri with the screen's reduced aspect
 * ratio. uCrop writes into a folder under the app's Pictures directory. The activity's
 * onActivityResult picks up request code 69 and shows the cropped preview.
 */
package com.welneza.neon;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.internal.ads.ScreenSize;
import com.yalantis.ucrop.UCropActivity;

import callback.ResultCallback;

import data.FileNameBuilder;
import model.Wallpaper;

import java.io.File;

public final class CropListener implements View.OnClickListener {
    public final WallpaperListViewer wallpaperListViewer;
    public final Dialog dialog;
    public final String inputUri;

    public CropListener(Dialog dialog, WallpaperListViewer wallpaperListViewer, String inputUri) {
        this.wallpaperListViewer = wallpaperListViewer;
        this.dialog = dialog;
        this.inputUri = inputUri;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed first, before a download that may take a while.
        dialog.dismiss();
        Wallpaper wallpaper = WallpaperListViewer.selectedWallpaper;
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // reduce the screen size to its aspect ratio
                int z = ScreenSize.width;
                int a = ScreenSize.height;
                int i = WallpaperListViewer.gcd(z, a);
                String ratio;

                // Example: z = 1080 and a = 2400 give gcd 120 and "20:9". The larger part always
                // comes first and X takes the second, so the ratio passed is 9 wide by 20 high.
                // The crop is therefore portrait however z and a compare.
                if (z > a) ratio = (z / i) + ":" + (a / i);
                else ratio = (a / i) + ":" + (z / i);
                final String[] ratioParts = ratio.split(":");
                int ratioX = Integer.parseInt(ratioParts[1]);
                int ratioY = Integer.parseInt(ratioParts[0]);

                // inputUri must be a plain local file path, because it is wrapped with
                // Uri.fromFile rather than parsed.
                Uri sourceUri = Uri.fromFile(new File(inputUri));

                Wallpaper selected = WallpaperListViewer.selectedWallpaper;
                File picturesDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                String folderName = App.instance.getString(R.string.save_folder_name);
                // FileNameBuilder receives the folder path plus "/" and the title, then the id and
                // the "_croped.jpg" suffix, and returns the output path.
                String outpath = FileNameBuilder.build(new StringBuilder()
                        .append(new File(picturesDir, folderName).getPath())
                        .append("/")
                        .append(selected.title), selected.id, "_croped.jpg");
                Uri destinationUri = Uri.fromFile(new File(outpath));
                Intent intent = new Intent();
                Bundle args = new Bundle();
                // These keys are uCrop's own extra names; onActivityResult reads the OutputUri
                // back under the same key.
                args.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                args.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);

                args.putFloat("com.yalantis.ucrop.AspectRatioX", ratioX);
                args.putFloat("com.yalantis.ucrop.AspectRatioY", ratioY);

                intent.setClass(wallpaperListViewer, UCropActivity.class);
                intent.putExtras(args);

                // Request code 69 is the code that onActivityResult treats as a finished uCrop
                // crop.
                wallpaperListViewer.startActivityForResult(intent, 69);
            }
        };
        // The crop only starts from the callback, so it runs once downloadThenRun has the file on
        // disk or has finished downloading it.
        WallpaperListViewer.downloadThenRun(wallpaperListViewer, wallpaper, cb);
    }
}
