/*
 * The header fields go to BaseResult, and the constructor copies each measurement into a public
 * final field without checking it.
 */
package com.cyleren;

/**
 * The result of a throughput download test. The String fields other than the header's are null
 * when the test gave none; its constructor takes endpoint and timestamp before jobType.
 */
public final class ThroughputDownloadResult extends BaseResult {
    /**
     * Both speeds are doubles here, unlike the Long speeds of ThroughputResult; this class sets no
     * unit for them.
     */
    public final double speed;
    public final double speedTestBytesOnly;
    public final String testServer;
    public final String awsDiagnostic;
    public final long testSize;
    public final int testStatus;
    public final int dnsLookupTime;
    /**
     * ttfa and ttfb are ints like dnsLookupTime; no unit is fixed here.
     */
    public final int ttfa;
    public final int ttfb;
    public final String awsEdgeLocation;
    public final String awsXCache;
    /**
     * times, cumulativeBytes and events each hold a whole series as one String.
     */
    public final String times;
    public final String cumulativeBytes;
    public final String events;

    public ThroughputDownloadResult(long id, long taskId, String taskName, String endpoint, long timestamp,
            String jobType, double speed, double speedTestBytesOnly, String testServer, String awsDiagnostic,
            long testSize, int testStatus, int dnsLookupTime, int ttfa, int ttfb, String awsEdgeLocation,
            String awsXCache, String times, String cumulativeBytes, String events) {
        // BaseResult takes jobType before endpoint and timestamp, the reverse of this
        // constructor's order, so the order of these arguments has to stay as written.
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.speed = speed;
        this.speedTestBytesOnly = speedTestBytesOnly;
        this.testServer = testServer;
        this.awsDiagnostic = awsDiagnostic;
        this.testSize = testSize;
        this.testStatus = testStatus;
        this.dnsLookupTime = dnsLookupTime;
        this.ttfa = ttfa;
        this.ttfb = ttfb;
        this.awsEdgeLocation = awsEdgeLocation;
        this.awsXCache = awsXCache;
        this.times = times;
        this.cumulativeBytes = cumulativeBytes;
        this.events = events;
    }
}
