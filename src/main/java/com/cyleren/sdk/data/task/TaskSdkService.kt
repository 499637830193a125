/*
 * Runs an SDK action as a started service: the intent from createIntent carries the bundle, which
 * onStartCommand passes to SdkProvider.sdkCore.perform.
 */
package com.cyleren.sdk.data.task

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

import com.cyleren.SdkProvider

/**
 * Carries out the SDK action in its start intent's bundle (see BundleHelper), then stops.
 */
class TaskSdkService : Service() {

    companion object {
        /** An intent that starts this service with [bundle] as its extras. */
        fun createIntent(context: Context, bundle: Bundle): Intent =
            Intent(context, TaskSdkService::class.java).putExtras(bundle)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or one without extras performs nothing.
        intent?.extras?.let { SdkProvider.sdkCore.perform(it) }
        // Ignored if a later start has already arrived, so the service stays up for it.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
