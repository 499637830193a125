/*
 * Adds a string payload to BaseResult's fields; withId rebuilds the result with every value kept
 * except the id.
 */
package com.cyleren;

/**
 * The result of a device info job: the device's details as collected.
 */
public final class DeviceInfoResult extends BaseResult {
    public final String payload;

    public DeviceInfoResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            String payload) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.payload = payload;
    }

    /** The same result under another id. */
    public static DeviceInfoResult withId(DeviceInfoResult result, long id) {
        // A new object is built because every field is final; the payload reference is passed on
        // as it is.
        return new DeviceInfoResult(id, result.taskId, result.taskName, result.jobType,
                result.endpoint, result.timestamp, result.payload);
    }
}
