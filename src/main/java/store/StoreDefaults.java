/*
 * Provides one shared defaults object with no state of its own.
 */
package store;

public final class StoreDefaults {
    public static final StoreDefaults instance = new StoreDefaults();
}
