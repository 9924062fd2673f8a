/*
 * Drives video wallpapers end to end under Robolectric. Each viewer test launches the app, taps a
 * titled thumbnail on the main screen, and builds the viewer activity that the tap starts, with
 * playback faked through ShadowMediaPlayer media info registered for every video URL. The tests
 * cover preview playback across page changes, saving, setting a live wallpaper through the system
 * chooser, and the live wallpaper engine's lifecycle. setUp clears static repository and engine
 * state, so a test does not see what an earlier one left behind.
 */
package com.welneza.neon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.WallpaperAdapter;
import app.ui2.WallpaperFragment;

import appcore.PrefsStore;

import java.io.File;
import java.time.Duration;

import model.Wallpaper;
import storage.WallpaperRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    @Before
    public void setUp() throws Exception {
        UserRun.startServer();
        // WallpaperRepository keeps its list in a static field that outlives a single test, so
        // clearing it stops a list cached by an earlier test in the same JVM from being reused.
        ReflectionHelpers.setStaticField(WallpaperRepository.class, "list", null);
        // The live wallpaper test checks this static engine field, so it must start out null every
        // time.
        mp4WallpaperService.engine = null;
    }

    /** From the launcher, taps the wallpaper with this title on the main screen and opens the viewer it starts. */
    static WallpaperListViewer open(String title) throws Exception {
        MainActivity main = UserRun.launch(MainActivity.class);
        RecyclerView[] grid = new RecyclerView[1];
        // The one-element array lets the lambda hand the found grid back. The search repeats until
        // a shown grid holds the title, because the grids are filled only after launch.
        assertTrue(UserRun.waitFor(() -> (grid[0] = grid(main.getWindow().getDecorView(), title)) != null));
        WallpaperAdapter adapter = (WallpaperAdapter) grid[0].getAdapter();
        // The grid was chosen because it holds this title, so the scan stops before it reaches the
        // end of the list.
        int position = 0;
        while (!adapter.wallpapers.get(position).title.equals(title)) position++;
        // Each local file is deleted so the viewer starts with nothing downloaded. Each video URL
        // gets media info with a 1000 ms duration and no preparation delay, because
        // ShadowMediaPlayer needs info registered for a data source before it can play it.
        for (Wallpaper w : adapter.wallpapers) {
            w.localFile().delete();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(w.videoUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Scrolling first and then idling 100 ms lets the RecyclerView lay the item out, so
        // findViewHolderForAdapterPosition returns a holder and not null.
        grid[0].scrollToPosition(position);
        idle(100);
        grid[0].findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next;
        // Other intents can sit ahead in the started-activity queue, so entries are drained until
        // the viewer's intent turns up.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(WallpaperListViewer.class.getName()));
        WallpaperListViewer viewer = Robolectric.buildActivity(WallpaperListViewer.class, next).setup().get();
        // 600 ms of main-looper time lets the viewer's pages and their players settle before the
        // assertions run.
        idle(600);
        return viewer;
    }

    /**
     * Depth-first search that returns the first shown RecyclerView whose WallpaperAdapter list
     * holds a wallpaper with the title, or null if there is none. The instanceof test in the loop
     * condition ends the walk at leaf views.
     */
    static RecyclerView grid(View view, String title) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() instanceof WallpaperAdapter) {
            for (Wallpaper w : ((WallpaperAdapter) ((RecyclerView) view).getAdapter()).wallpapers) if (w.title.equals(title)) return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = grid(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Advances the main looper's clock by the given milliseconds and runs every task due in that
     * span; it does not wait for background threads.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Finds the index of the first wallpaper with this title in the viewer's static list, moves
     * the pager there, idles 600 ms, and returns the fragment the pager adapter holds at that
     * index. get() throws if no title matches.
     */
    WallpaperFragment page(WallpaperListViewer viewer, String title) {
        int i = WallpaperListViewer.wallpapers.indexOf(WallpaperListViewer.wallpapers.stream().filter(w -> w.title.equals(title)).findFirst().get());
        viewer.viewPager.setCurrentItem(i);
        idle(600);
        return (WallpaperFragment) viewer.pagerAdapter.fragments.get(i);
    }

    @Test
    public void previewPlaysVideoLoopingAndSwitchesOnPageChange() throws Exception {
        WallpaperListViewer viewer = open("Deep Sea");
        assertEquals("Deep Sea", viewer.titleView.getText().toString());
        assertEquals(SlidingUpPanelLayout.PanelState.HIDDEN, viewer.slidingPanel.getPanelState());
        WallpaperFragment deepSea = (WallpaperFragment) viewer.pagerAdapter.fragments.get(viewer.viewPager.getCurrentItem());
        TextureVideoView video = deepSea.videoView;
        assertEquals(View.VISIBLE, video.getVisibility());
        // The preview player must be fed this page's own video URL.
        assertEquals(DataSource.toDataSource(deepSea.data.videoUrl), shadowOf(video.mediaPlayer).getDataSource());
        assertEquals(TextureVideoView.ScaleType.CENTER_CROP, video.scaleType);
        // What the system does once the view is drawn with hardware (not under Robolectric).
        video.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertTrue(video.mediaPlayer.isPlaying());
        assertTrue(video.mediaPlayer.isLooping());

        // Paging away to Dusk pauses the Deep Sea player. assertSame shows that the pager kept the
        // same fragment, and 100 ms after returning, playback runs again.
        page(viewer, "Dusk");
        assertFalse(video.mediaPlayer.isPlaying());
        assertSame(deepSea, page(viewer, "Deep Sea"));
        idle(100);
        assertTrue(video.mediaPlayer.isPlaying());
    }

    /** Opens the action sheet from the viewer's action button and clicks the button with this id in it. */
    static void sheet(WallpaperListViewer viewer, int id) {
        // getLatestDialog picks the newest dialog, so the id has to be inside the sheet this click
        // shows.
        viewer.findViewById(R.id.main_action).performClick();
        View button = ShadowDialog.getLatestDialog().findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
    }

    @Test
    public void saveDownloadsVideoToItsFileAndRecordsIt() throws Exception {
        WallpaperListViewer viewer = open("Lava");
        Wallpaper lava = WallpaperListViewer.selectedWallpaper;
        sheet(viewer, R.id.save);
        // Waits until the file counts as downloaded and the viewer's loading dialog field is
        // cleared.
        assertTrue(UserRun.waitFor(() -> WallpaperRepository.isDownloaded(lava) && viewer.loadingDialog == null));
        // The test expects Lava's video to be served from stubs/content/videos/live.mp4, so an
        // equal length shows that the whole body was written.
        assertEquals(new File("stubs/content/videos/live.mp4").length(), lava.localFile().length());
    }

    @Test
    public void setAsWallpaperDownloadsThenAsksForLiveWallpaper() throws Exception {
        WallpaperListViewer viewer = open("Lava");
        String path = WallpaperListViewer.selectedWallpaper.localFile().getPath();
        // Setting the key to "1" makes the later check that it reads 0 show that the set flow
        // reset it.
        PrefsStore.putString("alarmRuning", "1");
        sheet(viewer, R.id.setAsWallpaper);
        ShadowActivity.IntentForResult[] chooser = new ShadowActivity.IntentForResult[1];
        // Polls the viewer's intents started for a result until one carries the live wallpaper
        // change action; any earlier intents in that queue are used up and skipped.
        assertTrue(UserRun.waitFor(() -> (chooser[0] = shadowOf(viewer).getNextStartedActivityForResult()) != null
                && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(chooser[0].intent.getAction())));
        // The chooser must be started with request code 101 and must name mp4WallpaperService as
        // the live wallpaper component.
        assertEquals(101, chooser[0].requestCode);
        assertEquals(new ComponentName(viewer, mp4WallpaperService.class),
                chooser[0].intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(new File(path).exists());
        // Answering the chooser request with RESULT_OK should store the downloaded path under
        // "wallpaper" and leave the alarm key reading 0.
        shadowOf(viewer).receiveResult(chooser[0].intent, Activity.RESULT_OK, null);
        assertEquals(path, PrefsStore.getString("wallpaper"));
        assertEquals(0, PrefsStore.getInt("alarmRuning"));
    }

    /** A created engine of the live wallpaper; the system's engine wrapper (not built here) answers isPreview(). */
    static WallpaperService.Engine engine(boolean preview) throws Exception {
        // setupService runs the service's creation, and onCreateEngine builds a new engine.
        WallpaperService.Engine engine = Robolectric.setupService(mp4WallpaperService.class).onCreateEngine();
        // Shadow.newInstanceOf makes the inner wrapper without running its constructor. Setting
        // mIsPreview on it and attaching it as mIWallpaperEngine decides what the engine's
        // isPreview() answers.
        Object wrapper = Shadow.newInstanceOf(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        // onCreate is called by hand with the engine's own surface holder, since no system
        // wallpaper connection exists here.
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    @Test
    public void liveWallpaperPlaysChosenVideoInLoopWhileVisible() throws Exception {
        String path = "/sdcard/chosen.mp4";
        // Without media info for this path, the shadow player could not open the chosen file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PrefsStore.putString("wallpaper", path);
        WallpaperService.Engine engine = engine(false);
        // Creating a non-preview engine stores it in the service's static engine field.
        assertSame(engine, mp4WallpaperService.engine);
        engine.onVisibilityChanged(true);
        MediaPlayer player = ((mp4WallpaperService.VideoEngine) engine).player;
        assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        // A chooser preview opened and closed meanwhile leaves the running engine in place.
        engine(true).onDestroy();
        assertSame(engine, mp4WallpaperService.engine);
        // Destroying the running engine sets the static field back to null.
        engine.onDestroy();
        assertNull(mp4WallpaperService.engine);
    }
}
