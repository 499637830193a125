/*
 * Carries a cell scan job's outcome: the shared header, the kept and seen counts, the kept cells'
 * entries and the scan details.
 */
package com.cyleren;

import java.util.List;

/**
 * The result of a cell scan job: how many cells it kept out of how many it saw, one entry per
 * kept cell, and the scan's details.
 */
public final class CellScanResult extends BaseResult {
    /**
     * For example, a scan that saw 12 cells and kept 5 has count 5 and totalCount 12. The
     * constructor stores both as given and checks neither against entries.
     */
    public final int count;
    public final int totalCount;
    public final List<String> entries;
    public final String details;

    public CellScanResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            int count, int totalCount, List<String> entries, String details) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.count = count;
        this.totalCount = totalCount;
        this.entries = entries;
        this.details = details;
    }
}
