/*
 * Callback contract with three lifecycle hooks: pause, start and stop.
 */
package com.cyleren;

public interface LifecycleListener {
    void onPause();

    void onStart();

    void onStop();
}
