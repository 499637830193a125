/*
 * Holds static helpers only. Thread.sleep clears the interrupt flag when it throws, and sleep
 * swallows the exception, so callers never learn of the interruption.
 */
package com.cyleren;

/**
 * Thread helpers.
 */
public final class Threads {
    private Threads() {}

    /** Sleeps for the given ms; an interruption ends the sleep early and is swallowed. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
        }
    }
}
