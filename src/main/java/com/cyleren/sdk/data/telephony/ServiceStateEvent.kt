/*
 * Captures a service state update as a callable that converts it only when run.
 */
package com.cyleren.sdk.data.telephony

import android.telephony.ServiceState

import com.cyleren.ServiceStateInfo

/**
 * A service state change: hands its fields (null for a null state) to the listener's
 * TelephonyEventListeners as changed.
 */
class ServiceStateEvent(
    val listener: TelephonyPhoneStateListener,
    val serviceState: ServiceState?,
) : () -> Unit {
    override fun invoke() {
        // Converted with the listener's configured mapper; a null state is passed on as null.
        val info = serviceState?.let { ServiceStateInfo.from(it, listener.telephonyConfig.serviceStateMapper) }
        listener.notifyListeners { it.onServiceStateChanged(info) }
    }
}
