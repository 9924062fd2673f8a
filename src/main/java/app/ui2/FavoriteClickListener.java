/*
 * Toggles the shown wallpaper in Favorites when the like button is tapped, saving the list after
 * each change. It then sets the button icon from the list's current state.
 */
package app.ui2;

import android.view.View;

import model.Wallpaper;

import com.google.android.gms.internal.ads.Favorites;
import com.welneza.neon.App;
import com.welneza.neon.R;

public final class FavoriteClickListener implements android.view.View.OnClickListener {

    public final WallpaperFragment fragment;


    public FavoriteClickListener(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    // toggles the wallpaper in the favorites list
    @Override
    public void onClick(View view) {
        if (Favorites.find(fragment.data) != null) {
            Wallpaper favorite = Favorites.find(fragment.data);
            if (favorite != null) {
                Favorites.list.remove(favorite);
                Favorites.save();
            }
        } else {
            // Only adding posts a request, sending the id as text with code 2; removing posts
            // nothing.
            App.instance.postRequest("" + fragment.data.id, 2);
            final Wallpaper wallpaper = fragment.data;
            if (Favorites.find(wallpaper) == null) {
                Favorites.list.add(wallpaper);
                Favorites.save();
            }
        }

        // The icon comes from a fresh lookup rather than from the branch taken, so it matches the
        // list even when no change was made.
        if (Favorites.find(fragment.data) != null) {
            fragment.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            fragment.likeButton.setImageResource(R.drawable.ic_like_empty);
        }

    }
}
