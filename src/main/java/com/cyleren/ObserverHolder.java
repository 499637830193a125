/*
 * Wraps one LifecycleListener, stored as observer, in a final field set at construction.
 */
package com.cyleren;

public final class ObserverHolder {
    public final LifecycleListener observer;

    public ObserverHolder(LifecycleListener lifecycleListener) {
        this.observer = lifecycleListener;
    }
}
