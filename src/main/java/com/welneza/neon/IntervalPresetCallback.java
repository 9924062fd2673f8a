package com.welneza.neon;

import android.view.View;

import callback.ResultCallback;

/** The interval presets of the timer chooser: records the picked minutes and highlights the matching preset (else custom). */
public final class IntervalPresetCallback implements ResultCallback {
    static final int[] MINUTES = {60, 180, 360, 720, 1440};
    public final View[] presets;

    public IntervalPresetCallback(View h1, View h3, View h6, View h12, View h24, View custom) {
        presets = new View[]{h1, h3, h6, h12, h24, custom};
    }

    public void select(int minutes) {
        int match = 0;
        while (match < MINUTES.length && MINUTES[match] != minutes) match++;
        for (int i = 0; i < presets.length; i++) presets[i].setAlpha(i == match ? 1f : .5f);
    }

    @Override
    public void onResult(Object minutes) {
        WallpaperListViewer.lastTimerMinutes = (Integer) minutes;
        select(WallpaperListViewer.lastTimerMinutes);
    }
}
