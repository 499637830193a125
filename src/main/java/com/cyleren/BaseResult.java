/*
 * Holds the header every job result carries, as public final fields set once by the constructor.
 * Subclasses pass those six values to the constructor and add their own payload. The getters
 * fulfil JobResult from the same fields; the endpoint and the timestamp are read only through the
 * fields.
 */
package com.cyleren;

/**
 * The fields every job result shares: its id, the task that ran it, the job's type name, the
 * endpoint it measured (null when none) and when it was taken, in milliseconds.
 */
public abstract class BaseResult implements JobResult {
    public final long id;
    public final long taskId;
    public final String taskName;
    public final String jobType;
    public final String endpoint;
    public final long timestamp;

    /**
     * Stores each argument as given, with no checks; a null endpoint stays null.
     */
    protected BaseResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp) {
        this.id = id;
        this.taskId = taskId;
        this.taskName = taskName;
        this.jobType = jobType;
        this.endpoint = endpoint;
        this.timestamp = timestamp;
    }

    /**
     * Each getter returns its field, so the interface and the field always agree.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getTaskId() {
        return taskId;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public String getJobType() {
        return jobType;
    }
}
