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

    /**
     * Java's form of Kotlin's default-argument copy: bit 0 of mask clear takes id, set keeps the
     * result's id; every other field is kept. marker is unused.
     */
    public static DeviceInfoResult copy(DeviceInfoResult result, long id, Object marker, int mask) {
        return new DeviceInfoResult((mask & 1) == 0 ? id : result.id, result.taskId, result.taskName, result.jobType,
                result.endpoint, result.timestamp, result.payload);
    }
}
