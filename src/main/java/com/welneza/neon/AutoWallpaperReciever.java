package com.welneza.neon;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.neon.util.AlarmScheduler;
import appcore.PrefsStore;
import model.Wallpaper;
import storage.WallpaperRepository;

/**
 * The auto changer's alarm: sets the next downloaded image on the "screen" choice, then schedules the next alarm. The first
 * alarm comes 12 s after activation ("changedWhileScreenOff" 0); once a wallpaper was changed it is 1, so the next ones
 * come after the chosen interval.
 */
public class AutoWallpaperReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PrefsStore.getInt("alarmRuning") != 1) return;
        setNext(context);
        PrefsStore.putString("changedWhileScreenOff", "1");
        AlarmScheduler.scheduleNotification();
    }

    static void setNext(Context context) {
        List<Wallpaper> images = new ArrayList<>();
        for (Wallpaper w : WallpaperRepository.all()) if (w.kind == 0 && w.localFile().exists()) images.add(w);
        if (images.isEmpty()) return;
        int index = PrefsStore.getInt("autoIndex") % images.size();
        PrefsStore.putString("autoIndex", "" + (index + 1));
        int screen = PrefsStore.getInt("screen");
        int which = screen == 1 ? WallpaperManager.FLAG_SYSTEM : screen == 2 ? WallpaperManager.FLAG_LOCK : WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
        WallpaperManager manager = WallpaperManager.getInstance(context);
        try (InputStream in = new FileInputStream(images.get(index).localFile())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) manager.setStream(in, null, true, which);
            else manager.setStream(in);
        } catch (IOException e) {
            Log.e("tag1", "auto wallpaper not set " + e.getMessage());
        }
    }
}
