/*
 * A mutable holder of radio settings. preferredNetworkMode keeps the platform's numeric mode as
 * read, and every field stays null when not read.
 */
package com.cyleren;

/**
 * Radio settings of the device: mobile data, preferred network mode, adaptive connectivity,
 * airplane mode and tethering. A field is null when it was not read.
 */
public final class RadioSettings {
    public Boolean dataEnabled;
    public Integer preferredNetworkMode;
    public Boolean adaptiveConnectivityEnabled;
    public Boolean airplaneModeOn;
    public Boolean tethering;
}
