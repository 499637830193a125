package com.cyleren;

/**
 * The result of a server response job.
 */
public final class ServerResponseResult extends BaseResult {
    public ServerResponseResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
    }

    /** The same result under another id. */
    public static ServerResponseResult withId(ServerResponseResult result, long id) {
        return new ServerResponseResult(id, result.taskId, result.taskName, result.jobType, result.endpoint, result.timestamp);
    }
}
