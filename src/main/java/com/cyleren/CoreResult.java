/*
 * Carries a core job's outcome: the shared header plus its key/value items.
 */
package com.cyleren;

import java.util.List;

/**
 * The result of a core job: its items, in the order they were measured.
 */
public final class CoreResult extends BaseResult {
    /**
     * Kept in the order passed, as given, with no copy.
     */
    public final List<CoreResultItem> items;

    public CoreResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            List<CoreResultItem> items) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.items = items;
    }
}
