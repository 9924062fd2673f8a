/*
 * Checks the wallpaper viewer's image features. Before each test, static lists on the viewer, on
 * favourites and in the repository are cleared and every media source gets the same fake media
 * info. The test then launches the main screen, taps the last image thumbnail in the first shown
 * wallpaper grid, and builds the viewer that the tap starts. Helpers find grids, pull a wanted
 * intent out from among unrelated started intents, run frames so the sliding panel can animate,
 * and find dialogs by a view they hold. The tests cover paging, favourites, the similar panel,
 * saving, cropping, setting and sharing.
 */
package com.welneza.neon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.*;

import app.ui.WallpaperAdapter;
import app.ui2.WallpaperFragment;
import appcore.PrefsStore;
import com.google.android.gms.internal.ads.*;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;
import model.Wallpaper;
import storage.WallpaperRepository;

import java.time.Duration;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The viewer's image jobs, opened from a main-screen thumbnail, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerImageTest {
    /**
     * The viewer's controller is kept so a test can drive its lifecycle, as the similar-panel test
     * does when it destroys the first viewer.
     */
    ActivityController<WallpaperListViewer> viewer;
    WallpaperListViewer v;

    @Before
    public void open() throws Exception {
        // These static lists live on between tests in one JVM, so they are reset before each
        // launch.
        WallpaperListViewer.wallpapers = null;
        Favorites.list = null;
        java.lang.reflect.Field list = WallpaperRepository.class.getDeclaredField("list");
        list.setAccessible(true);
        list.set(null, null);
        // A provider answers every data source with 1000 ms media info, so ShadowMediaPlayer can
        // prepare any video the screens load.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        UserRun.startServer();
        MainActivity main = UserRun.launch(MainActivity.class);
        // The grid appears only after loading, so the search repeats while the looper and
        // background threads run.
        assertTrue(UserRun.waitFor(() -> find(main.getWindow().getDecorView()) != null));
        viewer = tapImage(find(main.getWindow().getDecorView()));
        v = viewer.get();
    }

    /**
     * Depth-first search that returns the first shown RecyclerView backed by a WallpaperAdapter,
     * or null.
     */
    static RecyclerView find(View view) {
        if (view.isShown() && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof WallpaperAdapter)
            return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the last image thumbnail of a wallpaper grid and starts the viewer it opens. */
    static ActivityController<WallpaperListViewer> tapImage(RecyclerView grid) throws Exception {
        List<Wallpaper> list = ((WallpaperAdapter) grid.getAdapter()).wallpapers;
        // Walks back from the last entry to the last one whose kind is 0, the kind this test taps
        // as an image.
        int pos = list.size() - 1;
        while (list.get(pos).kind != 0) pos--;
        // p is an effectively final copy, so the lambda below can capture it.
        int p = pos;
        grid.scrollToPosition(p);
        assertTrue(UserRun.waitFor(() -> grid.findViewHolderForAdapterPosition(p) != null));
        grid.findViewHolderForAdapterPosition(p).itemView.performClick();
        // setup() runs create, start and resume on the viewer built from the intent that the tap
        // started.
        return Robolectric.buildActivity(WallpaperListViewer.class, started(WallpaperListViewer.class.getName())).setup();
    }

    /** The next started activity of that class or action, past others (the main screen's permission request). */
    static Intent started(String what) {
        // Drains the application's started-activity queue and matches on either the action or the
        // component class name. Intents ahead of the match are thrown away, and null comes back
        // once the queue is empty.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) return i;
        return null;
    }

    /** Frames pass, so the panel settles. */
    static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // Sixty steps of 16 ms, about one second of looper time, each followed by a draw into a
        // bitmap the size of the decor view, give the panel's animation its frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** The last shown dialog holding the view (not the main screen's tutorial). */
    static Dialog shown(int id) {
        // Idling first runs pending posts, so a dialog shown by a click is already listed. The
        // search runs from newest to oldest and skips dialogs that are no longer showing.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).isShowing() && all.get(i).findViewById(id) != null) return all.get(i);
        return null;
    }

    /**
     * Clicks the action button and returns the sheet, found by its wallpaper button.
     */
    Dialog sheet() {
        v.actionButton.performClick();
        return shown(R.id.wallpaper);
    }

    static Wallpaper sel() {
        return WallpaperListViewer.selectedWallpaper;
    }

    Bitmap set(int which) {
        // Returns the bitmap that ShadowWallpaperManager holds for the flag, system or lock.
        return shadowOf(WallpaperManager.getInstance(v)).getBitmap(which);
    }

    @Test
    public void pagerOpensOnTappedWallpaperTitleFollowsPage() throws Exception {
        int index = v.viewPager.getCurrentItem();
        assertEquals(sel(), v.pagerAdapter.wallpapers.get(index));
        assertEquals(sel().title, v.titleView.getText().toString());
        WallpaperFragment page = (WallpaperFragment) v.pagerAdapter.fragments.get(index);
        // The page image and the blurred background both load later, so the test waits for both.
        assertTrue(UserRun.waitFor(() -> page.imageView.getDrawable() != null && v.blurredView.getDrawable() != null));
        assertTrue(page.likeButton.isShown());
        // Picks a neighbouring page: index 1 when on the first page, otherwise the one before.
        int next = index == 0 ? 1 : index - 1;
        v.viewPager.setCurrentItem(next);
        assertEquals(v.pagerAdapter.wallpapers.get(next).title, v.titleView.getText().toString());
        assertSame(v.pagerAdapter.wallpapers.get(next), sel());
        // The background on top shows the selected page's picture, not the previous one's.
        WallpaperFragment shown = (WallpaperFragment) v.pagerAdapter.fragments.get(next);
        ViewGroup background = (ViewGroup) v.blurredView.getParent();
        // The two background views share one parent, and the one with the higher child index draws
        // on top, so its picture is the one compared.
        ImageView top = background.indexOfChild(v.blurredView) > background.indexOfChild(v.blurredView2) ? v.blurredView : v.blurredView2;
        assertTrue(UserRun.waitFor(() -> near(centre(top.getDrawable()), centre(shown.imageView.getDrawable()))));
    }

    /** The centre colour of a picture, or 0 while none is shown. */
    static int centre(android.graphics.drawable.Drawable d) {
        // Only a BitmapDrawable has pixels to read. Any other drawable, or none at all, gives 0,
        // which near() rejects.
        if (!(d instanceof android.graphics.drawable.BitmapDrawable)) return 0;
        Bitmap b = ((android.graphics.drawable.BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static boolean near(int a, int b) {
        // Both colours must be nonzero and their RGB channel differences must add up to less than
        // 30. For example, 0xFF102030 against 0xFF14222E differs by 4+2+2=8, so they match. Alpha
        // is ignored.
        return a != 0 && b != 0 && Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    @Test
    public void favouriteAndLikeButtonsToggleStoredFavourite() {
        int id = sel().id;
        // The fav button stores the selected wallpaper first in the favourites list, and its
        // animation speed ends at 1.
        v.favButton.performClick();
        assertEquals(id, Wallpaper.load("favorites").get(0).id);
        assertEquals(1f, v.favButton.getSpeed(), 0);
        WallpaperFragment page = (WallpaperFragment) v.pagerAdapter.fragments.get(v.viewPager.getCurrentItem());
        // The page's like button then removes that wallpaper, leaving "[]" stored and the empty
        // icon; a second click adds it back and shows the full icon.
        page.likeButton.performClick();
        assertEquals("[]", PrefsStore.getString("favorites"));
        assertEquals(R.drawable.ic_like_empty, shadowOf(page.likeButton.getDrawable()).getCreatedFromResId());
        page.likeButton.performClick();
        assertEquals(id, Wallpaper.load("favorites").get(0).id);
        assertEquals(R.drawable.ic_like, shadowOf(page.likeButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void similarPanelLoadsGridBackCollapsesPickOpensIt() throws Exception {
        View panel = v.slidingPanel;
        long t = SystemClock.uptimeMillis(); // a finger drags the panel from the bottom to the top
        // Twelve events 10 ms apart: DOWN at i=0, MOVE for i=1 to 10, and UP at 11. y falls in
        // tenths from height−10 to 0, so with a height of 810 it goes 800, 720, …, 0, 0.
        for (int i = 0; i <= 11; i++) panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN
                : i < 11 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, 100, (panel.getHeight() - 10) * Math.max(0, 10 - i) / 10f, 0));
        // The similar grid gets its adapter only after its data arrives, and the frames then let
        // the panel finish expanding.
        assertTrue(UserRun.waitFor(() -> v.similarList.getAdapter() != null));
        frames(v);
        assertEquals(PanelState.EXPANDED, v.slidingPanel.getPanelState());
        assertEquals(3, ((GridLayoutManager) v.similarList.getLayoutManager()).getSpanCount());
        assertEquals(8, v.similarList.getAdapter().getItemCount());
        // A back press, sent as down and then up, collapses the expanded panel and leaves the
        // viewer open.
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(v);
        assertEquals(PanelState.COLLAPSED, v.slidingPanel.getPanelState());
        assertFalse(v.isFinishing());
        // Tapping an image in the similar grid opens a new viewer and finishes this one.
        WallpaperListViewer picked = tapImage(v.similarList).get();
        assertTrue(v.isFinishing());
        assertEquals(sel().title, picked.titleView.getText().toString());
        // The old viewer is destroyed before the picked one is paged, so the title check runs with
        // only the picked viewer alive.
        viewer.pause().stop().destroy();
        // Moves to index 1 when on the first page, otherwise to the first page.
        int next = picked.viewPager.getCurrentItem() == 0 ? 1 : 0;
        picked.viewPager.setCurrentItem(next);
        assertEquals(picked.pagerAdapter.wallpapers.get(next).title, picked.titleView.getText().toString());
    }

    @Test
    public void setBothDownloadsCropsSetsAndStopsAutoChanger() throws Exception {
        PrefsStore.putString("alarmRuning", "1");
        // The main screen has ended, as when a deep link's answer opens the viewer late.
        MainActivity.current.finish();
        // The Both button downloads and sets the picture; the test waits for any toast and then
        // expects the wallpaperSet text.
        sheet().findViewById(R.id.both).performClick();
        assertTrue(UserRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(v.getString(R.string.wallpaperSet), ShadowToast.getTextOfLatestToast());
        assertTrue(WallpaperRepository.isDownloaded(sel()));
        // The stored bitmaps are cropped to the screen, so the system bitmap's width and the lock
        // bitmap's height match ScreenSize.
        assertEquals(ScreenSize.width, set(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(ScreenSize.height, set(WallpaperManager.FLAG_LOCK).getHeight());
        assertEquals(0, PrefsStore.getInt("alarmRuning"));
    }

    @Test
    public void saveDownloadsListsAndHidesSave() throws Exception {
        Wallpaper w = sel();
        // Once Save finishes, the wallpaper is first in the downloads list and a reopened sheet
        // hides its Save button.
        sheet().findViewById(R.id.save).performClick();
        assertTrue(UserRun.waitFor(() -> WallpaperRepository.isDownloaded(w)));
        assertEquals(w.id, Wallpaper.load("downloads").get(0).id);
        assertEquals(View.GONE, sheet().findViewById(R.id.save).getVisibility());
    }

    @Test
    public void cropOpensUCropThenPreviewSharesDiscardsSavesSets() throws Exception {
        // Adjust downloads the picture first and then starts the UCrop activity.
        sheet().findViewById(R.id.adjust).performClick();
        assertTrue(UserRun.waitFor(() -> WallpaperRepository.isDownloaded(sel())));
        Intent crop = started(com.yalantis.ucrop.UCropActivity.class.getName());
        // The crop's X:Y ratio must equal screen width:height, checked by cross-multiplying: width
        // × Y equals height × X.
        assertEquals(ScreenSize.width * crop.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0),
                ScreenSize.height * crop.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0), 0);
        // UCropActivity is built from the crop intent, so its result code and result intent can be
        // handed back to the viewer.
        ShadowActivity uCrop = shadowOf(Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop).setup().get());
        // Each call hands UCrop's result back to the viewer, which shows the preview dialog again;
        // that dialog is found by its discard button.
        java.util.function.Supplier<Dialog> preview = () -> {
            shadowOf(v).receiveResult(crop, uCrop.getResultCode(), uCrop.getResultIntent());
            return shown(R.id.discard);
        };
        preview.get().findViewById(R.id.share).performClick();
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream's URI must use the app id as its content authority.
        assertEquals("com.welneza.neon", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        Dialog discarded = preview.get();
        discarded.findViewById(R.id.discard).performClick();
        assertFalse(discarded.isShowing());
        preview.get().findViewById(R.id.save).performClick();
        assertTrue(UserRun.waitFor(() -> v.getString(R.string.wallpaper_downloaded).equals(ShadowToast.getTextOfLatestToast())));
        Bitmap saved = BitmapFactory.decodeFile(sel().localFile().getPath());
        // The saved file keeps the screen's aspect: ScreenSize.width × h and ScreenSize.height × w
        // differ by at most one image height h.
        assertEquals(ScreenSize.width * saved.getHeight(), ScreenSize.height * saved.getWidth(), saved.getHeight());
        preview.get().findViewById(R.id.wallpaper).performClick();
        assertTrue(UserRun.waitFor(() -> set(WallpaperManager.FLAG_SYSTEM) != null));
    }

    @Test
    public void shareSendsLinkAndMenuItemsWork() throws Exception {
        v.findViewById(R.id.share).performClick();
        Intent send = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with a link query holding the selected wallpaper's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + sel().id));
        v.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu listener is called directly for each item, without showing the popup.
        PopupMenu.OnMenuItemClickListener click = shadowOf(menu).getOnMenuItemClickListener();
        click.onMenuItemClick(menu.getMenu().findItem(R.id.share));
        assertNotNull(started(Intent.ACTION_CHOOSER));
        click.onMenuItemClick(menu.getMenu().findItem(R.id.download));
        // The download item shows the sheet, and it is dismissed so the crop item's sheet is the
        // newest one found.
        shown(R.id.wallpaper).dismiss();
        click.onMenuItemClick(menu.getMenu().findItem(R.id.crop));
        assertTrue(UserRun.waitFor(() -> WallpaperRepository.isDownloaded(sel())));
        // Once the crop download finishes, the newest sheet hides Save.
        assertEquals(View.GONE, shown(R.id.wallpaper).findViewById(R.id.save).getVisibility());
    }
}
