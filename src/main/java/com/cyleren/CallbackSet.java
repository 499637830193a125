/*
 * Holds three lifecycle flags and a list of callbacks, each with start and stop hooks.
 */
package com.cyleren;

import java.util.ArrayList;

public final class CallbackSet {
    public boolean cancelled;
    public boolean started;
    public boolean stopped;
    public final ArrayList<Callback> callbacks = new ArrayList<>();

    public interface Callback {
        void onStart();

        void onStop();
    }
}
