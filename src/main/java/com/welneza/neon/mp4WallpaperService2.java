package com.welneza.neon;

/** The live wallpaper under a second name, offered while the first is already set so the chooser applies the new video. */
public class mp4WallpaperService2 extends mp4WallpaperService {
}
