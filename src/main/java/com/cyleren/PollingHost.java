/*
 * An abstract base for the owner of a poll. The volatile flag lets one thread stop another
 * thread's poll loop without locking.
 */
package com.cyleren;

import android.os.Bundle;

/**
 * The owner of a {@link Poller}: it polls while {@link #polling} is set, which another thread
 * clears to stop it, and receives the events the poller sends.
 */
public abstract class PollingHost {
    public PollCallback pollCallback;
    public volatile boolean polling;

    public abstract void sendEvent(int event, Bundle data);
}
