/*
 * Captures a display info update as a callable; invoke passes it, null or not, to each listener
 * notified.
 */
package com.cyleren.sdk.data.telephony

import android.telephony.TelephonyDisplayInfo

/**
 * A display info change: hands it to the listener's TelephonyEventListeners as changed.
 */
class DisplayInfoEvent(
    val listener: TelephonyPhoneStateListener,
    val displayInfo: TelephonyDisplayInfo?,
) : () -> Unit {
    override fun invoke() {
        listener.notifyListeners { it.onDisplayInfoChanged(displayInfo) }
    }
}
