/*
 * A progress listener whose start and finish callbacks both do nothing.
 */
package com.cyleren;

public final class NoOpListener implements ProgressListener {
    @Override
    public final void onStart() {}

    @Override
    public final void onFinish() {}
}
