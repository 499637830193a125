/*
 * Adds nothing to BaseResult's fields; withId copies each of them into a new result, so the
 * original stays unchanged and only the id differs.
 */
package com.cyleren;

/**
 * The result of a download job.
 */
public final class DownloadResult extends BaseResult {
    public DownloadResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static DownloadResult withId(DownloadResult result, long id) {
        return new DownloadResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
