package com.google.android.gms.internal.measurement;

/** The current value of a flag. */
public final class z9_2 {
    public final boolean value;

    public z9_2(boolean value) {
        this.value = value;
    }

    public Object q() {
        return value;
    }
}
