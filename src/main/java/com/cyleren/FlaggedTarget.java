/*
 * Pairs an SdkCore with a boolean flag, both fixed at construction.
 */
package com.cyleren;

public final class FlaggedTarget {
    public final SdkCore target;
    public final boolean enabled;

    public FlaggedTarget(SdkCore sdkCore, boolean enabled) {
        this.target = sdkCore;
        this.enabled = enabled;
    }
}
