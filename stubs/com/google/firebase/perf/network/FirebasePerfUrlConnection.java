// Stands in for Firebase Performance's connection instrumentation: returns the connection unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
