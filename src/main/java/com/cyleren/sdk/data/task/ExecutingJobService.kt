/*
 * Runs an SDK action through JobScheduler: schedule puts the action's bundle in a job's transient
 * extras, and onStartJob passes them to SdkProvider.sdkCore.perform.
 */
package com.cyleren.sdk.data.task

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Bundle

import com.cyleren.SdkProvider

/**
 * Carries out the SDK action in its job's bundle (see BundleHelper) when the platform runs the
 * job [schedule] put in place.
 */
class ExecutingJobService : JobService() {

    companion object {
        /**
         * Every job shares this id, so at most one is pending at a time.
         */
        private const val JOB_ID = 1

        /** Schedules the job with [bundle] as its extras, replacing one still pending. */
        fun schedule(context: Context, bundle: Bundle) {
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, ExecutingJobService::class.java))
                .setTransientExtras(bundle)
                .build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
        }
    }

    /**
     * perform runs on the main thread here; returning false marks the job finished, so no
     * jobFinished call is needed.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        SdkProvider.sdkCore.perform(params.transientExtras)
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
