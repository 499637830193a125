/*
 * Carries an app list job's outcome: the header every result shares plus the app entries and the
 * list's details, all set once in the constructor.
 */
package com.cyleren;

import java.util.List;

/**
 * The result of an app list job: one entry per app, and the list's details.
 */
public final class AppListResult extends BaseResult {
    public final List<String> entries;
    public final String details;

    public AppListResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            List<String> entries, String details) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.entries = entries;
        this.details = details;
    }
}
