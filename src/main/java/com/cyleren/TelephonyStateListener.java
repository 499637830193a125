/*
 * Turns telephony callbacks into logged events. Each change or detection of the service state or
 * the display info is written to the event sink under its own key, with a fixed set of named
 * fields. Every log call takes its tag from the source of a TelephonyStateObserver by casting
 * this, so a subclass must be a TelephonyStateObserver or the call throws ClassCastException.
 */
package com.cyleren;

import android.telephony.TelephonyDisplayInfo;

public abstract class TelephonyStateListener implements TelephonyEventListener {
    public EventLogger eventSink;

    public TelephonyStateListener(EventLogger eventSink) {
        this.eventSink = eventSink;
    }

    @Override
    public final void onServiceStateChanged(ServiceStateInfo state) {
        // Calling toString dereferences state, so a null state fails on entry, before anything is
        // logged.
        state.toString();
        reportServiceState("SERVICE_STATE_CHANGED", state);
    }

    @Override
    public final void onServiceStateDetected(ServiceStateInfo state) {
        state.toString();
        reportServiceState("SERVICE_STATE_DETECTED", state);
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        reportDisplayInfo("DISPLAY_INFO_CHANGED", displayInfo);
    }

    @Override
    public final void onDisplayInfoDetected(TelephonyDisplayInfo displayInfo) {
        reportDisplayInfo("DISPLAY_INFO_DETECTED", displayInfo);
    }

    public final void reportServiceState(String key, ServiceStateInfo state) {
        // Logs five entries in a fixed order: the state, followed by its four NR fields.
        LogData.Entry[] data = new LogData.Entry[5];
        data[0] = new LogData.Entry("STATE", state.state);
        data[1] = new LogData.Entry("NR_STATUS", state.nrStatus);
        data[2] = new LogData.Entry("NR_BEARER", state.nrBearer);
        data[3] = new LogData.Entry("NR_STATE", state.nrState);
        data[4] = new LogData.Entry("NR_FREQUENCY_RANGE", state.nrFrequencyRange);
        this.eventSink.log(key, data, ((TelephonyStateObserver) this).source.getTag());
    }

    public final void reportDisplayInfo(String key, TelephonyDisplayInfo displayInfo) {
        // Logs two entries from TelephonyDisplayInfo: the base network type and its override
        // network type.
        this.eventSink.log(key, new LogData.Entry[]{new LogData.Entry("NETWORK_TYPE", displayInfo.getNetworkType()),
                new LogData.Entry("OVERRIDE_NETWORK_TYPE", displayInfo.getOverrideNetworkType())}, ((TelephonyStateObserver) this).source.getTag());
    }
}
