// Stands in for the ad service's holder of the ad size cache.
package com.google.android.gms.internal.ads;

public final class w20 {
    public static po1 b;
}
