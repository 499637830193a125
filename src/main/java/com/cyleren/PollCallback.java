package com.cyleren;

/**
 * Marks a poll in progress on a {@link PollingHost}; it has no callbacks of its own.
 */
public interface PollCallback {
}
