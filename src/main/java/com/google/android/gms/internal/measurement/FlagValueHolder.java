package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the flag value that readers see. */
public final class FlagValueHolder {
    public static final AtomicReference<FlagValue> current = new AtomicReference<>(new FlagValue(false));
}
