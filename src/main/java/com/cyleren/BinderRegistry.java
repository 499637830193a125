/*
 * Keeps IBinder objects in a concurrent map keyed by BinderType, and hands out the job result
 * binder in typed form.
 */
package com.cyleren;

import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

public final class BinderRegistry {
    public ConcurrentHashMap<BinderType, IBinder> binders = new ConcurrentHashMap<>();

    public final ResultBinder<JobResult> getJobResult() {
        IBinder iBinder = this.binders.get(BinderType.JOB_RESULT);
        // Null both when no JOB_RESULT entry exists and when the entry is some other IBinder kind.
        return iBinder instanceof ResultBinder ? (ResultBinder) iBinder : null;
    }
}
