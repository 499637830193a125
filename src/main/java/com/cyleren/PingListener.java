package com.cyleren;

/**
 * Only onResult carries data; onStart and onFinish do nothing unless overridden.
 */
public interface PingListener {
    default void onStart() {}

    void onResult(ThroughputResult result);

    default void onFinish() {}

    void onTestStarted();

    void onTestError();
}
