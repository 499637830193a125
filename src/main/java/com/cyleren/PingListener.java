package com.cyleren;

/**
 * Only onResult carries data; onStart and onFinish2 take no arguments.
 */
public interface PingListener {
    void onStart();

    void onResult(PingResult result);

    void onFinish2();
}
