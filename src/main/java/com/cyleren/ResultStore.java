/*
 * The storage contract for per-test-case data. Every kind of data is keyed by the same test case
 * id, so removeAll clears one test case from every kind at once.
 */
package com.cyleren;

import java.util.List;

/**
 * Per-test-case data, keyed by test case id: ping samples, the resolved address, the host name, a
 * label and the events of the test. Getters return null for an unknown id.
 */
public interface ResultStore {
    void putResults(long testCaseId, List<PingSample> results);

    List<PingSample> getResults(long testCaseId);

    void putResolvedAddress(long testCaseId, String ip);

    String getResolvedAddress(long testCaseId);

    void putHostName(long testCaseId, String hostName);

    String getHostName(long testCaseId);

    void putLabel(long testCaseId, String label);

    String getLabel(long testCaseId);

    /**
     * Events are added one at a time, unlike ping samples, which putResults sets as a whole list.
     */
    void addEvent(long testCaseId, TestEvent event);

    List<TestEvent> getEvents(long testCaseId);

    /** Drops every kind of data held for the test case. */
    void removeAll(long testCaseId);
}
