/*
 * Result of a UDP job that carries only the fields common to every result.
 */
package com.cyleren;

/**
 * The result of a UDP job.
 */
public final class UdpResult extends BaseResult {
    public UdpResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static UdpResult withId(UdpResult result, long id) {
        // Copies every base field except the id, so the original result is left unchanged.
        return new UdpResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
