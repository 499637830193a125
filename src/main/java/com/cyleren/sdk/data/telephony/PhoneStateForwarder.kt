/*
 * Receives the platform's telephony callbacks and hands each one to the owning
 * TelephonyPhoneStateListener. It wraps the payload and that listener in an event object and runs
 * it through dispatchSafely, so an exception from the event does not propagate back to the
 * platform caller.
 */
package com.cyleren.sdk.data.telephony

import android.telephony.CellInfo
import android.telephony.CellLocation
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyDisplayInfo

class PhoneStateForwarder(
    val listener: TelephonyPhoneStateListener,
) : PhoneStateListener() {

    /**
     * The cell list may be null and is passed on as is, as are the nullable location, service
     * state and signal strength below.
     */
    override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
        TelephonyPhoneStateListener.dispatchSafely(listener, CellInfoEvent(listener, cellInfo))
    }

    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        TelephonyPhoneStateListener.dispatchSafely(listener, DisplayInfoEvent(listener, telephonyDisplayInfo))
    }

    override fun onCellLocationChanged(location: CellLocation?) {
        TelephonyPhoneStateListener.dispatchSafely(listener, CellLocationEvent(listener, location))
    }

    override fun onServiceStateChanged(serviceState: ServiceState?) {
        TelephonyPhoneStateListener.dispatchSafely(listener, ServiceStateEvent(listener, serviceState))
    }

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
        TelephonyPhoneStateListener.dispatchSafely(listener, SignalStrengthEvent(listener, signalStrength))
    }
}
