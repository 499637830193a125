package com.cyleren;

/**
 * Only onResult carries data; onStart and onFinish2 do nothing unless overridden.
 */
public interface PingListener {
    default void onStart() {}

    void onResult(ThroughputResult result);

    default void onFinish2() {}

    void onTestStarted();

    void onTestError();
}
