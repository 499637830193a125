/*
 * Adds a web page job's payload and its start time to BaseResult's common fields.
 */
package com.cyleren;

/**
 * The result of a web page job: the page load measured from startTime, which is also its
 * timestamp. Its constructor takes startTime before jobType.
 */
public final class WebPageResult extends BaseResult {
    public final long startTime;
    public final String payload;

    public WebPageResult(long id, long taskId, String taskName, long startTime, String jobType, String endpoint,
            String payload) {
        // startTime doubles as the base timestamp, so the two always match.
        super(id, taskId, taskName, jobType, endpoint, startTime);
        this.startTime = startTime;
        this.payload = payload;
    }
}
