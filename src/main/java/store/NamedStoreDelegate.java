package store;

import scope.BoundScope;

/** A named store with its defaults and the scope its work runs in. */
public final class NamedStoreDelegate {
    public final String name;
    public final StoreDefaults defaults;
    public final BoundScope scope;

    public NamedStoreDelegate(String name, StoreDefaults defaults, BoundScope scope) {
        this.name = name;
        this.defaults = defaults;
        this.scope = scope;
    }
}
