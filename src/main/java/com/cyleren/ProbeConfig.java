/*
 * Pairs probe settings with a lifecycle listener, and both are fixed when the object is built.
 */
package com.cyleren;

public final class ProbeConfig {
    public final ProbeSettings settings;
    public final LifecycleListener listener;

    public ProbeConfig(ProbeSettings settings, LifecycleListener listener) {
        this.settings = settings;
        this.listener = listener;
    }
}
