/*
 * A mutable holder. lastPublicIps is kept as one string, not as a list, and every field is null
 * when not read.
 */
package com.cyleren;

/**
 * The last public IP address seen, when it was seen, and the list of recent public addresses. A
 * field is null when it was not read.
 */
public final class PublicIpInfo {
    public String lastPublicIp;
    public Long timestamp;
    public String lastPublicIps;
}
