/*
 * Holds the lease values as nullable boxed ints, one per field, with no conversion or logic of its
 * own.
 */
package com.cyleren;

/**
 * The DHCP lease of the Wi-Fi connection; addresses are the platform's packed ints. A field is null
 * when it was not read.
 */
public final class DhcpInfo {
    public Integer dns1;
    public Integer dns2;
    public Integer gateway;
    public Integer ipAddress;
    public Integer leaseDuration;
    public Integer netmask;
    public Integer serverAddress;
}
