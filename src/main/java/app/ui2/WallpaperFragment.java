/*
 * Shows one wallpaper as a rounded card with a favorite toggle, loads its picture through Glide,
 * and plays or stops a looping video on request. onViewCreated() picks a path by data.kind. Kind 0
 * loads imageUrl, with thumbnailUrl as the preview when one exists. Any other kind loads
 * thumbnailUrl and shows the progress bar, which ProgressHidingListener hides when a thumbnail
 * load ends. playVideo() acts only for kind 1: it prefers a cached file, then the local proxy,
 * then the remote URL. stopVideo() halts playback and shows the image again. data must be set
 * before the view is created.
 */
package app.ui2;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import model.Wallpaper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.gms.internal.ads.Favorites;
import com.google.android.gms.internal.ads.ScreenSize;
import com.welneza.neon.App;
import com.welneza.neon.R;
import com.welneza.neon.TextureVideoView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;


public class WallpaperFragment extends Fragment {


    public View rootView;

    /**
     * Must be set before onViewCreated(), which reads kind, the URLs and id without a null check.
     */
    public Wallpaper data;

    public View loadingView;

    public CardView cardView;

    public ImageView imageView;
    public ImageView likeButton;

    public TextureVideoView videoView;

    public ProgressBar progressBar;


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.rootView = view;
        this.loadingView = view.findViewById(R.id.loading);
        this.imageView = this.rootView.findViewById(R.id.image);
        this.cardView = this.rootView.findViewById(R.id.cardView);
        this.likeButton = this.rootView.findViewById(R.id.like);
        this.progressBar = this.rootView.findViewById(R.id.progress);
        this.videoView = this.rootView.findViewById(R.id.video);
        CardView card = this.cardView;
        // The corner radius is 7% of ScreenSize.width, truncated to an integer. For example, 1080 gives
        // 75.6, applied as 75.
        float radius = (ScreenSize.width * 0.07F);
        int roundedRadius = (int) radius;
        card.setRadius((float) roundedRadius);
        this.likeButton.setOnClickListener(new FavoriteClickListener(this));
        // The initial icon follows the same rule that FavoriteClickListener applies after each
        // tap.
        if (Favorites.find(this.data) != null) {
            this.likeButton.setImageResource(R.drawable.ic_like);
        } else {
            this.likeButton.setImageResource(R.drawable.ic_like_empty);
        }

        RequestBuilder<Drawable> request;
        // Kind 0 is a still image: the full imageUrl is loaded, and the video and loading views
        // stay hidden.
        if (this.data.kind == 0) {
            this.loadingView.setVisibility(View.GONE);
            this.videoView.setVisibility(View.GONE);
            if (this.data.thumbnailUrl == null || this.data.thumbnailUrl.isEmpty()) {
                request = Glide.with(App.instance).load(this.data.imageUrl);
                // With no thumbnail, the preview request loads the empty string, and no request is
                // posted to App.
                request = request.thumbnail(Glide.with(App.instance).load(""));
                RequestBuilder<Drawable> transformed = request.transform(new CenterCrop());
                transformed.into(this.imageView);
            } else {
                Log.e("tag1", "displaying thumbnail " + this.data.thumbnailUrl);
                request = Glide.with(App.instance).load(this.data.imageUrl);
                request = request.thumbnail(Glide.with(App.instance).load(this.data.thumbnailUrl));
                request.transform(new CenterCrop()).into(this.imageView);
                App app = App.instance;
                String idText = "" + this.data.id;
                // Code 1 is posted only when a thumbnail exists.
                app.postRequest(idText, 1);
            }

            // For still images, the progress bar is hidden at once instead of waiting for the load
            // to finish.
            this.progressBar.setVisibility(View.GONE);
        } else {
            // Other kinds show only thumbnailUrl here; playVideo() starts the video later.
            this.progressBar.setVisibility(View.VISIBLE);
            if (this.data.thumbnailUrl == null || this.data.thumbnailUrl.isEmpty()) {
                request = Glide.with(App.instance).load(this.data.thumbnailUrl);
                request = request.thumbnail(Glide.with(App.instance).load(""));
                RequestBuilder<Drawable> transformed = request.transform(new CenterCrop());
                transformed.into(this.imageView);
            } else {
                Log.e("tag1", "displaying thumbnail " + this.data.thumbnailUrl);
                request = Glide.with(App.instance).load(this.data.thumbnailUrl);
                request = request.thumbnail(Glide.with(App.instance).load(this.data.thumbnailUrl));
                ProgressHidingListener listener = new ProgressHidingListener(this);
                RequestBuilder<Drawable> transformed = request.transform(new CenterCrop());
                // listener(null) clears any listeners already on the builder. addListener() then
                // attaches the one that hides the progress bar when the load ends.
                transformed.listener(null);
                transformed.addListener(listener);
                transformed.into(this.imageView);
                App app2 = App.instance;
                String idText = "" + this.data.id;
                app2.postRequest(idText, 1);
            }
        }

        this.imageView.setOnClickListener(new NoOpClickListener());
    }

    /**
     * Acts only when kind is exactly 1; any other value returns without touching a view.
     */
    public final void playVideo() {
        if (this.data.kind == 1) {
            File cacheDir = App.instance.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // The movies directory is created if it is missing; a null result from
            // getExternalFilesDir() skips this step.
            if (cacheDir != null && !cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            m4.HttpProxyCacheServer proxyServer = App.getProxy(App.instance);
            String videoUrl = this.data.videoUrl;
            // A null videoUrl throws before any view changes.
            if (videoUrl == null) {
                throw new NullPointerException("Url can't be null!");
            }
            m4.Config config = proxyServer.config;
            File cacheRoot = config.cacheRoot;
            n4.Md5FileNameGenerator nameGenerator = config.fileNameGenerator;
            // The cache file name is derived from the URL, so the same URL maps to the same file
            // under cacheRoot on every call.
            String fileName = nameGenerator.generate(videoUrl);
            // play the cached file if present, otherwise stream through the local proxy
            if (new File(cacheRoot, fileName).exists()) {
                String cachedName = nameGenerator.generate(videoUrl);
                File file = new File(config.cacheRoot, cachedName);
                n4.LruDiskUsage diskUsage = config.diskUsage;
                // The touch task is submitted to the disk usage worker thread, so this call does
                // not wait for it to finish.
                n4.LruDiskUsage.TouchTask touchTask = diskUsage.new TouchTask(file);
                diskUsage.workerThread.submit(touchTask);
                // A cached hit is played from its file URI and skips the proxy.
                videoUrl = Uri.fromFile(file).toString();
            } else if (proxyServer.isAlive()) {
                Locale locale = Locale.US;
                Object[] args = new Object[3];
                args[0] = "127.0.0.1";
                args[1] = proxyServer.port;
                String encodedUrl;
                try {
                    encodedUrl = URLEncoder.encode(videoUrl, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // Every Java runtime must support UTF-8, so this wrapping exception is not
                    // expected in practice.
                    throw new RuntimeException("Error encoding url", e);
                }
                args[2] = encodedUrl;
                videoUrl = String.format(locale, "http://%s:%d/%s", args);
            }


            this.videoView.setVisibility(View.VISIBLE);

            loadingView.setVisibility(View.VISIBLE);
            // The video is cropped to fill the view and loops until stopVideo() is called.
            this.videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
            this.videoView.setLooping(true);
            Log.e("tag5", "playing video from local server " + videoUrl);
            // The data source and the listener are both set before play() starts playback.
            this.videoView.setDataSource(videoUrl);
            this.videoView.setListener(new VideoListener(this));
            this.videoView.play();
            Log.e("tag5", "playing  a video " + this.data.videoUrl + " from proxy  " + videoUrl);
            loadingView.setVisibility(View.VISIBLE);


        }

    }

    public final void stopVideo() {
        TextureVideoView player = this.videoView;
        int state = player.state;
        // state 3 means stopped, 5 means ended
        if (state == 3) {
            TextureVideoView.log("stop() was called but video already stopped.");
        } else if (state == 5) {
            TextureVideoView.log("stop() was called but video already ended.");
        } else {
            // State becomes 3 before the player check, so a later call only logs. pause() and
            // seekTo(0) run only while the media player is actually playing.
            player.state = 3;
            if (player.mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
                player.mediaPlayer.seekTo(0);
            }
        }
        // The image view is made visible on every path, including the already-stopped and
        // already-ended cases.
        this.imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.wallpaper_layout_fragment, container, false);

        return inflate;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
