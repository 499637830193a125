/*
 * A BaseResult with no fields of its own.
 */
package com.cyleren;

/**
 * The result of a scheduler info job.
 */
public final class SchedulerInfoResult extends BaseResult {
    public SchedulerInfoResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static SchedulerInfoResult withId(SchedulerInfoResult result, long id) {
        // Every field except the id is copied from the given result. The given result is not
        // changed, because a new object is built.
        return new SchedulerInfoResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
