/*
 * A single nullable flag: null means unread, false means off.
 */
package com.cyleren;

/**
 * The device's location settings. A field is null when it was not read.
 */
public final class LocationSettings {
    public Boolean locationEnabled;
}
