package com.cyleren;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    // Runs the task on the calling thread.
    @Override
    public final void execute(Runnable command) {
        // Any exception from the task reaches the caller.
        command.run();
    }
}
