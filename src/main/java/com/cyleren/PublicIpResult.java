/*
 * A BaseResult that carries one extra field, the endpoint's raw reply.
 */
package com.cyleren;

/**
 * The result of a public IP job: the address the endpoint saw, as it sent it.
 */
public final class PublicIpResult extends BaseResult {
    public final String payload;

    public PublicIpResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            String payload) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        // The reply is stored as given and is neither parsed nor checked here.
        this.payload = payload;
    }
}
