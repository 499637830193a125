/*
 * A nullable-field holder with no logic: a Long time beside two integer type codes.
 */
package com.cyleren;

/**
 * The telephony display info: network type, its override, and the time it was received. A field is
 * null when it was not read.
 */
public final class DisplayInfo {
    public Integer networkType;
    public Integer overrideNetworkType;
    public Long updateTime;
}
