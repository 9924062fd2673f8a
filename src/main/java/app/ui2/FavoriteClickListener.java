package app.ui2;

import android.view.View;

import model.Wallpaper;

import com.google.android.gms.internal.ads.e90;
import com.welneza.neon.App;
import com.welneza.neon.R;

/**
 * Toggles the favorite state of fragment.data, then sets the like icon from the resulting state.
 */
public final class FavoriteClickListener implements android.view.View.OnClickListener {

    public final WallpaperFragment fragment;


    public FavoriteClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    // toggles the wallpaper in the favorites list
    @Override
    public void onClick(View view) {
        if (e90.l(fragment.data) != null) {
            Wallpaper favorite = e90.l(fragment.data);
            if (favorite != null) {
                e90.z.remove(favorite);
                e90.n();
            }
        } else {
            // Only adding posts the id, with code 2. Removing posts nothing.
            App.instance.postRequest("" + fragment.data.id, 2);
            final Wallpaper wallpaper = fragment.data;
            if (e90.l(wallpaper) == null) {
                e90.z.add(wallpaper);
                e90.n();
            }
        }

        // The icon comes from re-reading the favorites after the change rather than assuming the
        // toggle took effect.
        if (e90.l(fragment.data) != null) {
            fragment.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            fragment.likeButton.setImageResource(R.drawable.ic_like_empty);
        }

    }
}
