/*
 * Captures a signal strengths update as a callable; invoke passes it, null or not, to each
 * listener notified.
 */
package com.cyleren.sdk.data.telephony

import android.telephony.SignalStrength

/**
 * A signal strengths change: hands it to the listener's TelephonyEventListeners.
 */
class SignalStrengthEvent(
    val listener: TelephonyPhoneStateListener,
    val signalStrength: SignalStrength?,
) : () -> Unit {
    override fun invoke() {
        listener.notifyListeners { it.onSignalStrengthsChanged(signalStrength) }
    }
}
