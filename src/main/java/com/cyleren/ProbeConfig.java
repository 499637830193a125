package com.cyleren;

/**
 * Immutable pair of probe settings and a lifecycle listener.
 */
public final class ProbeConfig {
    public final ProbeSettings first;
    public final LifecycleListener second;

    public ProbeConfig(ProbeSettings first, LifecycleListener second) {
        this.first = first;
        this.second = second;
    }
}
