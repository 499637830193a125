/*
 * Captures a cell info update as a callable; invoke passes the list, null or not, to each listener
 * notified.
 */
package com.cyleren.sdk.data.telephony

import android.telephony.CellInfo

/**
 * A cell info change: hands the cells to the listener's TelephonyEventListeners.
 */
class CellInfoEvent(
    val listener: TelephonyPhoneStateListener,
    val cellInfo: List<CellInfo>?,
) : () -> Unit {
    override fun invoke() {
        listener.notifyListeners { it.onCellInfoChanged(cellInfo) }
    }
}
