/*
 * Holds the current connection's id and start time, each null until read.
 */
package com.cyleren;

/**
 * The current network connection: its id and start time. A field is null when it was not read.
 */
public final class ConnectionInfo {
    public String connectionId;
    public Long startTime;
}
