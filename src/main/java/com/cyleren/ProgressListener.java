/*
 * Callers report when a piece of work starts and when it ends through these two calls.
 */
package com.cyleren;

/**
 * Told when a piece of work starts and when it finishes.
 */
public interface ProgressListener {
    void onStart();

    void onFinish();
}
