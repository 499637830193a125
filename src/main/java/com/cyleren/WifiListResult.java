/*
 * Adds a Wi-Fi list job's entries to BaseResult's common fields.
 */
package com.cyleren;

import java.util.List;

/**
 * The result of a Wi-Fi list job: one entry per network.
 */
public final class WifiListResult extends BaseResult {
    public final List<String> entries;

    public WifiListResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            List<String> entries) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        // The caller's list is kept by reference, not copied, so later changes to it show here.
        this.entries = entries;
    }
}
