/*
 * Adds the test's measured values, as a final IcmpTestResult, to BaseResult's fields; the payload
 * is set once and held by reference.
 */
package com.cyleren;

/**
 * The result of an ICMP job: the values its test measured.
 */
public final class IcmpResult extends BaseResult {
    public final IcmpTestResult payload;

    public IcmpResult(long id, long taskId, String taskName, String jobType, String endpoint, long timestamp,
            IcmpTestResult payload) {
        super(id, taskId, taskName, jobType, endpoint, timestamp);
        this.payload = payload;
    }
}
