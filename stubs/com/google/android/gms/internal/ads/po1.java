// Stands in for the ad service's ad size cache.
package com.google.android.gms.internal.ads;

public final class po1 {
}
