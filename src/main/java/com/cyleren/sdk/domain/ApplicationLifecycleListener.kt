/*
 * Observes lifecycle start and stop events and reports the app's visibility to the SDK. Each event
 * builds a SET_APP_VISIBLE action bundle carrying the APP_VISIBLE flag and initializes the SDK
 * core. It then delivers the bundle either as a scheduled job or by starting TaskSdkService,
 * depending on the task configuration.
 */
package com.cyleren.sdk.domain

import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.cyleren.ActionType
import com.cyleren.BundleHelper
import com.cyleren.SdkProvider
import com.cyleren.sdk.data.task.ExecutingJobService
import com.cyleren.sdk.data.task.TaskSdkService

class ApplicationLifecycleListener(
    val context: Context
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        val sdkCore = SdkProvider.sdkCore

        val bundle = Bundle().apply {
            BundleHelper.putAction(this, ActionType.SET_APP_VISIBLE)
            putBoolean("APP_VISIBLE", false)
        }
        // Initialization runs before taskConfig() is read, so the delivery choice comes from an
        // initialized core; the cast requires the application context to be an Application.
        sdkCore.initialize(context.applicationContext as Application)
        if (sdkCore.taskConfig().shouldUseJobService()) {
            ExecutingJobService.schedule(context, bundle)
        } else {
            context.startService(TaskSdkService.createIntent(context, bundle))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        val sdkCore = SdkProvider.sdkCore

        val bundle = Bundle().apply {
            BundleHelper.putAction(this, ActionType.SET_APP_VISIBLE)
            putBoolean("APP_VISIBLE", true)
        }

        // Same steps as onMoveToBackground; only the APP_VISIBLE value differs, true here.
        sdkCore.initialize(context.applicationContext as Application)
        if (sdkCore.taskConfig().shouldUseJobService()) {
            ExecutingJobService.schedule(context, bundle)
        } else {
            context.startService(TaskSdkService.createIntent(context, bundle))
        }
    }
}
