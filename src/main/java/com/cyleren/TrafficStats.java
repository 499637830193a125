/*
 * Plain holder that a reader fills field by field. Every field is a boxed Long with no
 * initialiser, so a new instance holds only nulls until it is filled. Nothing here computes the
 * deltas or checks them against the totals; any relation between a delta, its total and
 * deltaInterval is up to whoever fills the object.
 */
package com.cyleren;

/**
 * Wi-Fi and cellular traffic counters: totals, and deltas over deltaInterval. A field is null when
 * it was not read.
 */
public final class TrafficStats {
    public Long deltaTxBytesWifi;
    public Long deltaRxBytesWifi;
    public Long deltaTxBytesCell;
    public Long deltaRxBytesCell;
    public Long deltaInterval;
    public Long deltaTxDropsWifi;
    public Long deltaTxPacketsWifi;
    public Long deltaTxDropsCell;
    public Long deltaTxPacketsCell;
    public Long deltaRxDropsWifi;
    public Long deltaRxPacketsWifi;
    public Long deltaRxDropsCell;
    public Long deltaRxPacketsCell;
    public Long totalTxDropsWifi;
    public Long totalTxPacketsWifi;
    public Long totalTxDropsCell;
    public Long totalTxPacketsCell;
    public Long totalRxDropsWifi;
    public Long totalRxPacketsWifi;
    public Long totalRxDropsCell;
    public Long totalRxPacketsCell;
    public Long totalRxBytesCell;
    public Long totalRxBytesWifi;
    public Long totalTxBytesCell;
    public Long totalTxBytesWifi;
}
