package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Thrown when bytes are not valid UTF-8. */
public class zzgsc extends IOException {
    public zzgsc(String message) {
        super(message);
    }

    public static zzgsc b() {
        return new zzgsc("Protocol message had invalid UTF-8.");
    }
}
