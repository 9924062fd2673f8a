package com.google.android.gms.internal.ads;

/** A failed check, with its message and an optional cause. */
public class CheckFailedException extends Exception {
    public CheckFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public static CheckFailedException create(String message, Throwable cause) {
        return new CheckFailedException(message, cause);
    }
}
