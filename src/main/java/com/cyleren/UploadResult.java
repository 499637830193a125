/*
 * Result of an upload job that carries only the fields common to every result.
 */
package com.cyleren;

/**
 * The result of an upload job.
 */
public final class UploadResult extends BaseResult {
    public UploadResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public UploadResult withId(long id) {
        // Copies every base field except the id and leaves this object unchanged.
        return new UploadResult(id, taskId, taskName, jobType, endpoint, timestamp);
    }
}
