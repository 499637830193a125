/*
 * A mutable pair of the config text and the time it was received, both boxed so an unread value
 * stays null.
 */
package com.cyleren;

/**
 * The last physical channel configuration, as a string, and the time it was received. A field is
 * null when it was not read.
 */
public final class PhysicalChannelConfig {
    public String configString;
    public Long timestamp;
}
