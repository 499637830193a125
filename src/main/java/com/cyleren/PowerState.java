/*
 * A mutable holder of power readings. Boxed types keep unread values null, and appStandbyBucket
 * holds the platform's bucket number as it was read.
 */
package com.cyleren;

/**
 * The app's and the device's power state: standby bucket, idle and power-save modes, battery
 * optimization exemption. A field is null when it was not read.
 */
public final class PowerState {
    public Boolean appInactive;
    public Boolean foregroundAppProcess;
    public Boolean deviceIdle;
    public Boolean powerSaveMode;
    public Integer appStandbyBucket;
    public Boolean ignoringBatteryOptimizations;
}
