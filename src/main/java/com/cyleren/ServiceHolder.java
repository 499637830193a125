/*
 * Wraps one SdkState in a final field set at construction.
 */
package com.cyleren;

public final class ServiceHolder {
    public final SdkState state;

    public ServiceHolder(SdkState sdkState) {
        this.state = sdkState;
    }
}
