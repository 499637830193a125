/*
 * Carries only BaseResult's fields; withId builds a new result from them with just the id
 * replaced, leaving the original as it was.
 */
package com.cyleren;

/**
 * The result of a flush connection job.
 */
public final class FlushConnectionResult extends BaseResult {
    public FlushConnectionResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static FlushConnectionResult withId(FlushConnectionResult result, long id) {
        return new FlushConnectionResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
