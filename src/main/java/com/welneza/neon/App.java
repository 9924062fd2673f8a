/*
 * Keeps the application in a static field for code without a Context, flags a low-memory signal,
 * lazily creates one shared proxy cache server, and sends fire-and-forget reports by id and code.
 */
package com.welneza.neon;

import android.app.Application;

import network.RequestQueues;
import network.TextRequest;
import wallpaperdata.RequestState;

/** The application: its instance, the categories request, and reports to the content server. */
public class App extends Application {
    public static App instance;
    public static boolean lowMemory;
    static m4.HttpProxyCacheServer proxy;
    public RequestState categoriesRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before other code runs, since PrefsStore and CropListener read App.instance.
        instance = this;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Set here and never cleared in this class.
        lowMemory = true;
    }

    public void postRequest(String id, int code) {
        // Both the response and the error handler are empty, so the outcome is not observed.
        RequestQueues.get(this).add(new TextRequest(getString(R.string.postApi) + "?id=" + id + "&code=" + code, r -> {}, e -> {}));
    }

    public static m4.HttpProxyCacheServer getProxy(App app) {
        // Created on first use and reused afterward.
        if (proxy == null) proxy = new m4.HttpProxyCacheServer(app);
        return proxy;
    }
}
