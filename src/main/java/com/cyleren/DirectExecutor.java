package com.cyleren;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    // Runs the task on the calling thread.
    @Override
    public final void execute(Runnable command) {
        // A NullPointerException from the task is dropped; other exceptions reach the caller.
        try {
            command.run();
        } catch (NullPointerException unused) {
        }
    }
}
