/*
 * Click listener that does nothing; WallpaperFragment sets it on its image view.
 */
package app.ui2;

import android.view.View;

public final class NoOpClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
    }

}
