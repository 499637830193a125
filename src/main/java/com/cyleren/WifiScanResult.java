/*
 * A Wi-Fi scan job's result carries only BaseResult's common fields.
 */
package com.cyleren;

/**
 * The result of a Wi-Fi scan job.
 */
public final class WifiScanResult extends BaseResult {
    public WifiScanResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static WifiScanResult withId(WifiScanResult result, long id) {
        // With no fields of its own, the base fields rebuild it whole.
        return new WifiScanResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
