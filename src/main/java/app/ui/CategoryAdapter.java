/*
 * Binds a list of WallpaperCollection categories to rows inflated from category_layout. Each bind
 * starts a Glide load whose CategoryLoadListener hides the row's loading view when the load ends.
 * It also attaches a CategoryClickListener, which uses this adapter's activity to open either the
 * category's link or the category viewer. The ads label shows only for link categories.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welneza.neon.App;
import com.welneza.neon.R;

import model.WallpaperCollection;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final List<WallpaperCollection> categories;

    public CategoryAdapter(ArrayList<WallpaperCollection> categories, FragmentActivity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // A null list gives an empty adapter instead of throwing.
        if (this.categories == null) {
            return 0;
        } else {
            return this.categories.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        WallpaperCollection category = this.categories.get(position);
        // Shown again on every bind because a recycled holder may still have it hidden from an
        // earlier load; the listener hides it once this load ends.
        holder.loadingView.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> request = Glide.with(App.instance)
                .load(category.image)
                .placeholder(R.drawable.loading2)
                .dontAnimate();
        // Clear earlier listeners before adding this one
        request.listener(null);
        // A new listener per bind captures the holder being bound now.
        request.addListener(new CategoryLoadListener(holder));
        request.into(holder.image);
        holder.title.setText(category.title);
        // INVISIBLE rather than GONE keeps the ads label's space, so link and non-link rows keep
        // the same arrangement.
        int v = category.isLink ? View.VISIBLE : View.INVISIBLE;
        holder.ads.setVisibility(v);
        // A fresh listener per bind makes a recycled row open the category it now shows, not an
        // earlier one.
        holder.root.setOnClickListener(new CategoryClickListener(this, category));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_layout, parent, false));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final ImageView image;
        public final TextView ads;
        public final TextView title;
        public final View loadingView;


        public CategoryViewHolder(View view) {
            super(view);
            this.root = view;
            this.image = view.findViewById(R.id.image);
            this.ads = view.findViewById(R.id.ads);
            // The title is found by androidx.core's R.id.title, not an id from the app's own R.
            this.title = view.findViewById(androidx.core.R.id.title);
            this.loadingView = view.findViewById(R.id.loading);
        }
    }
}
