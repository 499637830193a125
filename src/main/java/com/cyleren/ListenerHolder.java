/*
 * Wraps one LifecycleListener in a final field set at construction.
 */
package com.cyleren;

public final class ListenerHolder {
    public final LifecycleListener listener;

    public ListenerHolder(LifecycleListener lifecycleListener) {
        this.listener = lifecycleListener;
    }
}
