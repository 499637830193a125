/*
 * A mutable holder of five permission flags. A null flag means the check was not made, which is
 * different from false.
 */
package com.cyleren;

/**
 * Whether the app holds each of the phone-state and location permissions. A field is null when it
 * was not read.
 */
public final class PermissionState {
    public Boolean readPhoneState;
    public Boolean readBasicPhoneState;
    public Boolean accessFineLocation;
    public Boolean accessCoarseLocation;
    public Boolean accessBackgroundLocation;
}
