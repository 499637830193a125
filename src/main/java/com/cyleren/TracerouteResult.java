/*
 * Holds a traceroute job's outcome on top of the common fields the base class keeps. The
 * constructor passes those fields up and stores the two lists by reference as given, so a later
 * change to either list shows through.
 */
package com.cyleren;

import java.util.List;

/**
 * The result of a traceroute job: one record per hop, the events seen on the way, the test's
 * status and its details.
 */
public final class TracerouteResult extends BaseResult {
    public final List<String> records;
    public final List<String> events;
    public final int status;
    public final String details;

    public TracerouteResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            List<String> records, List<String> events, int status, String details) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.records = records;
        this.events = events;
        this.status = status;
        this.details = details;
    }
}
