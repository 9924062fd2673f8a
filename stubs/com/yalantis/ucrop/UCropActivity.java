// Stands in for uCrop's crop screen: crops the input image to the requested aspect ratio, writes it to the output uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        try {
            Bitmap src = BitmapFactory.decodeFile(((Uri) in.getParcelableExtra("com.yalantis.ucrop.InputUri")).getPath());
            float x = in.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 1), y = in.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 1);
            int w = src.getWidth(), h = src.getHeight();
            int cw = Math.min(w, Math.round(h * x / y)), ch = Math.min(h, Math.round(w * y / x));
            // Unlike uCrop, which shows an interactive crop screen, this stub cuts the centred
            // region at once and finishes with no user input.
            Bitmap crop = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", output));
        } catch (Exception e) {
            setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", e));
        }
        finish();
    }
}
