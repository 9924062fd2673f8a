package com.google.android.gms.internal.measurement;

/** The current value of a flag. */
public final class FlagValue {
    public final boolean value;

    public FlagValue(boolean value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
