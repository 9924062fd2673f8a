/*
 * An IOException for bytes that fail UTF-8 decoding; invalidUtf8() builds one carrying a fixed
 * protocol-message text.
 */
package com.google.android.gms.internal.ads;

import java.io.IOException;

/** Thrown when bytes are not valid UTF-8. */
public class InvalidUtf8Exception extends IOException {
    public InvalidUtf8Exception(String message) {
        super(message);
    }

    public static InvalidUtf8Exception invalidUtf8() {
        return new InvalidUtf8Exception("Protocol message had invalid UTF-8.");
    }
}
