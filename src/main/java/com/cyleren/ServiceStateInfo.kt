/*
 * A record of a ServiceState's fields taken at one moment. The values are copied into plain
 * fields, so the record still holds them after the state changes.
 */
package com.cyleren

import android.telephony.ServiceState

/**
 * The fields of a service state that the SDK logs: the state, the NR status and bearer (null
 * where the mapper has none), the NR state and the NR frequency range.
 */
class ServiceStateInfo(
    @JvmField val state: Int,
    @JvmField val nrStatus: Int?,
    @JvmField val nrBearer: Int?,
    @JvmField val nrState: Int,
    @JvmField val nrFrequencyRange: Int,
) {
    /**
     * The NR status and bearer go through the mapper and may be null, while nrState and
     * nrFrequencyRange are read directly from the ServiceState.
     */
    companion object {
        /** Reads the fields of [serviceState], the NR status and bearer through [mapper]. */
        fun from(serviceState: ServiceState, mapper: ServiceStateMapper) = ServiceStateInfo(
            state = serviceState.state,
            nrStatus = mapper.getNrStatus(serviceState),
            nrBearer = mapper.getNrBearer(serviceState),
            nrState = serviceState.nrState,
            nrFrequencyRange = serviceState.nrFrequencyRange,
        )
    }
}
