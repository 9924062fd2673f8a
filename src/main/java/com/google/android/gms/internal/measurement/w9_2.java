package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the flag value that readers see. */
public final class w9_2 {
    public static final AtomicReference<z9_2> u = new AtomicReference<>(new z9_2(false));
}
