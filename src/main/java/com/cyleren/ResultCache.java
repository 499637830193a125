/*
 * Keeps per-test-case data in memory, keyed by test case id: ping samples, resolved address, host
 * name, label and an event list. Each map is guarded by its own monitor, so each call is atomic
 * for the one map it touches. removeAll takes the locks one after another, so another thread can
 * see some maps cleared and others not.
 */
package com.cyleren;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class ResultCache implements ResultStore {
    /**
     * Stores the caller's list as given, and getResults hands back that same list rather than a
     * copy.
     */
    public final HashMap<Long, List<PingSample>> pingResults = new HashMap<>();
    public final HashMap<Long, String> resolvedAddresses = new HashMap<>();
    public final HashMap<Long, String> hostNames = new HashMap<>();
    public final HashMap<Long, String> labels = new HashMap<>();
    public final HashMap<Long, ArrayList<TestEvent>> events = new HashMap<>();

    @Override
    public void putResults(long testCaseId, List<PingSample> results) {
        synchronized (pingResults) {
            pingResults.put(testCaseId, results);
        }
    }

    @Override
    public void removeAll(long testCaseId) {
        synchronized (pingResults) {
            pingResults.remove(testCaseId);
        }
        synchronized (resolvedAddresses) {
            resolvedAddresses.remove(testCaseId);
        }
        synchronized (hostNames) {
            hostNames.remove(testCaseId);
        }
        synchronized (labels) {
            labels.remove(testCaseId);
        }
        synchronized (events) {
            events.remove(testCaseId);
        }
    }

    @Override
    public void putResolvedAddress(long testCaseId, String ip) {
        // Null or blank addresses are ignored, so a stored entry is kept; for example, putting "
        // " leaves the old address in place.
        if (ip == null || StringsKt.isBlank(ip)) {
            return;
        }

        synchronized (resolvedAddresses) {
            resolvedAddresses.put(testCaseId, ip);
        }
    }

    @Override
    public String getResolvedAddress(long testCaseId) {
        String result;

        synchronized (resolvedAddresses) {
            result = resolvedAddresses.get(testCaseId);
        }

        return result;
    }

    @Override
    public List<TestEvent> getEvents(long testCaseId) {
        List<TestEvent> result;

        synchronized (events) {
            // Returns a copy made under the lock, so a later addEvent leaves it unchanged.
            ArrayList<TestEvent> held = events.get(testCaseId);
            result = held == null ? null : new ArrayList<>(held);
        }

        return result;
    }

    @Override
    public List<PingSample> getResults(long testCaseId) {
        List<PingSample> result;

        synchronized (pingResults) {
            // Returns null when no samples were stored for the id.
            result = pingResults.get(testCaseId);
        }

        return result;
    }

    @Override
    public void putHostName(long testCaseId, String hostName) {
        // Uses the same filter as putResolvedAddress, so a blank host name never overwrites a
        // stored one.
        if (hostName == null || StringsKt.isBlank(hostName)) {
            return;
        }

        synchronized (hostNames) {
            hostNames.put(testCaseId, hostName);
        }
    }

    @Override
    public String getLabel(long testCaseId) {
        String result;

        synchronized (labels) {
            result = labels.get(testCaseId);

            // A missing label reads as an empty string, whereas the other getters return null for
            // a missing id.
            if (result == null) {
                result = "";
            }
        }

        return result;
    }

    @Override
    public String getHostName(long testCaseId) {
        String result;

        synchronized (hostNames) {
            result = hostNames.get(testCaseId);
        }

        return result;
    }

    @Override
    public void addEvent(long testCaseId, TestEvent event) {
        synchronized (events) {
            ArrayList<TestEvent> testCaseEvents = events.get(testCaseId);

            // The first event for an id creates its list, and later events append to it in the
            // order they arrive.
            if (testCaseEvents == null) {
                testCaseEvents = new ArrayList<>();
            }

            testCaseEvents.add(event);
            // For a new list this stores it; for an existing list it replaces the entry with
            // itself.
            events.put(testCaseId, testCaseEvents);
        }
    }

    @Override
    public void putLabel(long testCaseId, String label) {
        // Unlike host names and addresses, labels are stored even when null or blank, and a null
        // label reads back as an empty string.
        synchronized (labels) {
            labels.put(testCaseId, label);
        }
    }
}
