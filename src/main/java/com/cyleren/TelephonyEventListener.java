/*
 * Implementers supply four callbacks, for service state and display info in both their changed and
 * detected forms. The signal, cell info and cell location callbacks are Java default methods.
 */
package com.cyleren;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;

import java.util.List;

/**
 * Hears the telephony events of a {@link ListenerBase}: the platform's changes, and the service
 * state and display info found otherwise (detected). Arguments may be null where the platform's
 * are. The signal, cell info and cell location callbacks do nothing unless overridden.
 */
public interface TelephonyEventListener {
    void onServiceStateChanged(ServiceStateInfo state);

    void onServiceStateDetected(ServiceStateInfo state);

    /**
     * TelephonyDisplayInfo exists only from API 30, so the platform sends this callback only on
     * devices at that level or later.
     */
    void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo);

    void onDisplayInfoDetected(TelephonyDisplayInfo displayInfo);

    default void onSignalStrengthsChanged(SignalStrength signalStrength) {}

    default void onCellInfoChanged(List<CellInfo> cellInfo) {}

    default void onCellLocationChanged(CellLocation location) {}
}
