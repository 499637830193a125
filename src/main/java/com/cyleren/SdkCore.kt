/*
 * Holds the SDK's config and mutable state for as long as it lives. application stays null until
 * initialize runs, and perform applies bundle actions to the state.
 */
package com.cyleren

import android.app.Application
import android.os.Bundle

/**
 * The SDK's core: its task config, its state and its logger, initialised with the application.
 */
class SdkCore(private val taskConfig: JobConfig = JobConfig()) {
    val state = SdkState()

    /** The application, once [initialize] has run. */
    var application: Application? = null
        private set

    fun initialize(application: Application) {
        this.application = application
    }

    fun taskConfig(): JobConfig = taskConfig

    /**
     * This is always the Logcat logger, whatever config was given.
     */
    fun logger(): EventLogger = EventLogger.Logcat

    /** Carries out the action a bundle names (see [BundleHelper]) on the SDK's state. */
    fun perform(bundle: Bundle) {
        when (BundleHelper.getAction(bundle)) {
            // A missing APP_VISIBLE key reads as false, as Bundle.getBoolean gives.
            ActionType.SET_APP_VISIBLE -> state.appVisible = bundle.getBoolean("APP_VISIBLE")
            // A bundle with no known action changes nothing.
            null -> {}
        }
    }
}
