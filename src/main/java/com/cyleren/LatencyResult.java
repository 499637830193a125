/*
 * Holds only BaseResult's fields; withId gives a fresh copy that differs in its id alone, so a
 * stored result can be renumbered without changing the first one.
 */
package com.cyleren;

/**
 * The result of a latency job.
 */
public final class LatencyResult extends BaseResult {
    public LatencyResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static LatencyResult withId(LatencyResult result, long id) {
        return new LatencyResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
