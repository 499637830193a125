/*
 * Chooses which telephony events to subscribe to from the platform version and listener settings.
 * It registers one lazily created PhoneStateForwarder with the TelephonyManager to start, and
 * unregisters it with LISTEN_NONE to stop. The same forwarder instance is used in both calls, so
 * stopping targets the listener that starting registered. When the TelephonyManager is null, both
 * start and stop do nothing.
 */
package com.cyleren.sdk.data.telephony

import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import com.cyleren.ListenerBase
import com.cyleren.ListenerController
import com.cyleren.ListenerScheduler
import com.cyleren.ListenerSettings
import com.cyleren.TelephonyConfig

class TelephonyPhoneStateListener(
    val telephonyManager: TelephonyManager?,
    val telephonyConfig: TelephonyConfig,
    val listenerController: ListenerController,
    scheduler: ListenerScheduler,
    val listenerSettings: ListenerSettings
) : ListenerBase(scheduler) {

    companion object {
        // Runs the callback and ignores anything it throws.
        @JvmStatic
        fun dispatchSafely(listener: TelephonyPhoneStateListener, function: () -> Unit) {
            try {
                function()
            } catch (e: Throwable) {
            }
        }
    }

    override fun startListening() {
        // Service state and signal strengths are always requested; display info only on some paths.
        val telephonyEvents =
            when {
                // On S and above, the display-info flag is added only when displayInfoEnabled is
                // true; otherwise the controller is refreshed and the two base flags are used.
                telephonyConfig.isAtLeastS() -> when {
                    !listenerSettings.displayInfoEnabled -> {
                        listenerController.refresh()
                        PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                    }
                    else -> PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED
                }
                // This branch is reached only on R below S: display info is not requested, and the
                // controller is refreshed first.
                telephonyConfig.isAtLeastR() -> {
                    listenerController.refresh()
                    PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                }
                // Display info exists from R on, so P and Q never request it.
                telephonyConfig.sdkInt in Build.VERSION_CODES.P..Build.VERSION_CODES.Q ->
                    PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
                else -> PhoneStateListener.LISTEN_SERVICE_STATE or PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
            }
        // This check runs on every path, independent of the branches above, so some paths may
        // reach refresh here as well.
        if (listenerController.shouldRefresh()) {
            listenerController.refresh()
        }
        // The forwarder is created on the first start. For example, on S with display info
        // enabled, the mask is SERVICE_STATE | SIGNAL_STRENGTHS | DISPLAY_INFO_CHANGED.
        telephonyManager?.listen(phoneStateListener.value, telephonyEvents)
    }

    override fun stopListening() {
        telephonyManager?.listen(phoneStateListener.value, PhoneStateListener.LISTEN_NONE)
    }

    val phoneStateListener = lazy {
        PhoneStateForwarder(listener = this)
    }
}
