/*
 * Carries a cell list job's outcome: the shared result header plus one string entry per cell.
 */
package com.cyleren;

import java.util.List;

/**
 * The result of a cell list job: one entry per cell.
 */
public final class CellListResult extends BaseResult {
    /**
     * Kept as passed to the constructor, with no copy and no check.
     */
    public final List<String> entries;

    public CellListResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            List<String> entries) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.entries = entries;
    }
}
