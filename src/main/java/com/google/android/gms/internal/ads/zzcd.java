package com.google.android.gms.internal.ads;

/** A failed check, with its message and an optional cause. */
public class zzcd extends Exception {
    public zzcd(String message, Throwable cause) {
        super(message, cause);
    }

    public static zzcd a(String message, Throwable cause) {
        return new zzcd(message, cause);
    }
}
