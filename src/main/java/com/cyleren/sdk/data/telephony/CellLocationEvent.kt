/*
 * Captures a cell location update as a callable; invoke passes it, null or not, to each listener
 * notified.
 */
package com.cyleren.sdk.data.telephony

import android.telephony.CellLocation

/**
 * A cell location change: hands it to the listener's TelephonyEventListeners.
 */
class CellLocationEvent(
    val listener: TelephonyPhoneStateListener,
    val location: CellLocation?,
) : () -> Unit {
    override fun invoke() {
        listener.notifyListeners { it.onCellLocationChanged(location) }
    }
}
