/*
 * Holds one stored job result in public final fields, each set once by the constructor. Nothing is
 * checked, so the String fields may be null if passed as null.
 */
package com.cyleren;

/**
 * A job result as stored: the result's id, task and job type name, when it was stored (in
 * milliseconds) and the result itself as text.
 */
public final class StoredResult {
    public final long id;
    public final long taskId;
    public final String taskName;
    public final String jobType;
    public final long storedAt;
    public final String data;

    public StoredResult(long id, long taskId, String taskName, String jobType, long storedAt, String data) {
        this.id = id;
        this.taskId = taskId;
        this.taskName = taskName;
        this.jobType = jobType;
        this.storedAt = storedAt;
        this.data = data;
    }
}
