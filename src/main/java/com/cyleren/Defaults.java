/*
 * Exposes DefaultDispatcher.INSTANCE both as a constant and through a static getter.
 */
package com.cyleren;

public final class Defaults {
    public static final Dispatcher DEFAULT = DefaultDispatcher.INSTANCE;

    public static final Dispatcher getDefault() {
        return DEFAULT;
    }
}
