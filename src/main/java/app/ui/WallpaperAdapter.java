/*
 * Shows Wallpaper thumbnails as cards inflated from wallpaper_layout, loading each image with
 * Glide and hiding its loading view through a WallpaperLoadListener. A tap goes to openWallpaper.
 * It stores the whole list and the chosen wallpaper on WallpaperListViewer's static fields and
 * shows an interstitial through MainActivity.current when one exists. It then either passes the
 * wallpaper to externalHandler or starts WallpaperListViewer.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.ads.ScreenSize;
import com.welneza.neon.App;
import com.welneza.neon.MainActivity;
import com.welneza.neon.R;
import com.welneza.neon.WallpaperListViewer;

import callback.ResultCallback;

import model.Wallpaper;

import java.util.List;

import app.neon.util.WallpaperPickCallback;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final List<Wallpaper> wallpapers;

    /**
     * When set, a tap reports the wallpaper here instead of starting WallpaperListViewer.
     */
    public WallpaperPickCallback externalHandler;

    @Override
    public final int getItemViewType(int position) {
       // Every row has the same view type, so onCreateViewHolder ignores viewType.
       return 1;
    }

    public WallpaperAdapter(List<Wallpaper> wallpapers, Activity activity) {
        this.wallpapers = wallpapers;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        if (this.wallpapers == null) {
            return 0;
        } else {
            return this.wallpapers.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Wallpaper wallpaper = this.wallpapers.get(position);
        final WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        // The lock icon is hidden on every bind.
        holder.lock.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
        // Corner radius is one fiftieth of ScreenSize.width.
        holder.card.setRadius(ScreenSize.width / 50);
        // Any nonzero kind shows the live badge.
        if (wallpaper.kind == 0) holder.liveBadge.setVisibility(View.GONE);
        else holder.liveBadge.setVisibility(View.VISIBLE);
        // Uses the thumbnail URL when present and falls back to the full image URL when the
        // thumbnail is null or empty.
        final String path = (wallpaper.thumbnailUrl == null || wallpaper.thumbnailUrl.isEmpty()) ? wallpaper.imageUrl : wallpaper.thumbnailUrl;
        RequestBuilder<Drawable> request = Glide.with(App.instance)
                .load(path)
                .placeholder(R.drawable.loading)
                .centerCrop()
                .dontAnimate();
        // Clear earlier listeners before adding this one
        request.listener(null);
        // The listener receives the base ViewHolder and casts it back to WallpaperViewHolder
        // itself.
        request.addListener(new WallpaperLoadListener(viewHolder));
        request.into(holder.image);
        // A new click listener per bind captures the wallpaper now at this position, so recycled
        // rows open the right item.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                openWallpaper(wallpaper);
            }
        };
        holder.root.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WallpaperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_layout, parent, false));
    }

    public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView lock;
        public final ImageView image;
        public final CardView card;
        public final View loadingView;
        public final ImageView liveBadge;

        public WallpaperViewHolder(View view) {
            super(view);
            this.root = view;
            this.lock = view.findViewById(R.id.lock);
            this.image = view.findViewById(R.id.image);
            this.card = view.findViewById(R.id.bg);
            this.loadingView = view.findViewById(R.id.loading);
            this.liveBadge = view.findViewById(R.id.live);
        }
    }

    /**
     * The list and selection are written to WallpaperListViewer's static fields even when
     * externalHandler handles the tap instead of the activity.
     */
    public final void openWallpaper(final Wallpaper wallpaper) {
        final Intent intent = new Intent(activity, WallpaperListViewer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WallpaperListViewer.wallpapers = wallpapers;
        WallpaperListViewer.selectedWallpaper = wallpaper;
        MainActivity mainActivity = MainActivity.current;
        if (mainActivity != null) {
            // The handler-or-activity choice runs inside the callback, so nothing opens until
            // showInterstitial calls onResult; the result object is ignored.
            mainActivity.showInterstitial(new ResultCallback() {
                @Override
                public final void onResult(Object r) {
                    if (externalHandler != null) externalHandler.onResult(wallpaper);
                    else activity.startActivity(intent);
                }
            }, true);
        } else {
            // With no current MainActivity the interstitial is skipped and the same choice runs at
            // once.
            if (externalHandler != null) externalHandler.onResult(wallpaper);
            else activity.startActivity(intent);
        }
    }
}
