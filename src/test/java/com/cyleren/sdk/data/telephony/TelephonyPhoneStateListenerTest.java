/*
 * Drives TelephonyPhoneStateListener against Robolectric's TelephonyManager shadow. startListening
 * registers a PhoneStateForwarder with event flags that depend on the SDK level and the
 * display-info setting, and stopListening re-registers the same forwarder with LISTEN_NONE.
 * Platform callbacks flow from the forwarder to every added TelephonyEventListener. A
 * TelephonyStateObserver logs service-state and display-info events under the source's tag, with
 * their fields. The helper builds each listener with a controller whose refresh calls are counted
 * in the shared refreshes field, so each case resets that field before starting.
 */
package com.cyleren.sdk.data.telephony;

import static android.telephony.PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED;
import static android.telephony.PhoneStateListener.LISTEN_NONE;
import static android.telephony.PhoneStateListener.LISTEN_SERVICE_STATE;
import static android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.telephony.AccessNetworkConstants;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.NetworkRegistrationInfo;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.robolectric.RuntimeEnvironment;

import com.cyleren.ListenerController;
import com.cyleren.ListenerScheduler;
import com.cyleren.ListenerSettings;
import com.cyleren.NullServiceStateReader;
import com.cyleren.ServiceStateInfo;
import com.cyleren.ServiceStateMapper;
import com.cyleren.TelephonyConfig;
import com.cyleren.TelephonyEventListener;
import com.cyleren.TelephonyStateObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TelephonyPhoneStateListenerTest {
    private final TelephonyManager telephonyManager = RuntimeEnvironment.getApplication()
            .getSystemService(TelephonyManager.class);
    private final ShadowTelephonyManager shadow = shadowOf(telephonyManager);
    private int refreshes;

    /**
     * Builds a listener whose config carries the given SDK level and ServiceStateMapper. The
     * controller answers shouldRefresh with the given flag and counts refresh calls. The scheduler
     * keeps all of its default methods.
     */
    private TelephonyPhoneStateListener listener(int sdkInt, boolean displayInfo, boolean shouldRefresh,
                                                 ServiceStateMapper mapper) {
        ListenerController controller = new ListenerController() {
            @Override public boolean shouldRefresh() { return shouldRefresh; }
            @Override public void refresh() { refreshes++; }
        };
        return new TelephonyPhoneStateListener(telephonyManager, new TelephonyConfig(sdkInt, mapper), controller,
                new ListenerScheduler() {}, new ListenerSettings(displayInfo));
    }

    @Test
    public void startListeningRequestsEachApiLevelsEventsAndStopRemovesTheForwarder() {
        // Every level requests service state and signal strengths. In the table, only S with
        // display info enabled adds display-info events.
        int base = LISTEN_SERVICE_STATE | LISTEN_SIGNAL_STRENGTHS;
        // sdkInt, displayInfoEnabled, shouldRefresh, expected events, expected refreshes
        Object[][] cases = {
                {Build.VERSION_CODES.S, true, false, base | LISTEN_DISPLAY_INFO_CHANGED, 0},
                {Build.VERSION_CODES.S, false, false, base, 1},
                {Build.VERSION_CODES.S, false, true, base, 2},
                {Build.VERSION_CODES.R, true, false, base, 1},
                {Build.VERSION_CODES.Q, false, false, base, 0},
                {Build.VERSION_CODES.P, false, true, base, 1},
                {Build.VERSION_CODES.O_MR1, true, false, base, 0},
        };
        // Read across the rows, one refresh is expected when the level is R or above and
        // display-info events are not requested, and one more when shouldRefresh is true. For
        // example, S with displayInfo off and shouldRefresh on expects 2.
        for (Object[] c : cases) {
            refreshes = 0;
            TelephonyPhoneStateListener listener =
                    listener((int) c[0], (boolean) c[1], (boolean) c[2], new NullServiceStateReader());
            listener.startListening();
            String name = "sdk " + c[0] + " displayInfo " + c[1];
            // The shadow holds the last listener passed to TelephonyManager.listen, so this checks
            // that the forwarder itself was registered.
            assertSame(name, listener.getPhoneStateListener().getValue(), shadow.getListener());
            assertEquals(name, c[3], shadow.getEventFlags());
            assertEquals(name, c[4], refreshes);

            // Stopping does not swap the listener. It registers the same forwarder with
            // LISTEN_NONE, which is how TelephonyManager unregisters one.
            listener.stopListening();
            assertSame(listener.getPhoneStateListener().getValue(), shadow.getListener());
            assertEquals(LISTEN_NONE, shadow.getEventFlags());
        }

        // Once stopped, the platform's changes no longer reach the listener.
        TelephonyPhoneStateListener listener = listener(Build.VERSION_CODES.S, true, false,
                new NullServiceStateReader());
        List<String> logged = new ArrayList<>();
        // The observer logs every key it receives. After stop, the shadow's service-state and
        // display-info changes must produce no entry.
        listener.addListener(new TelephonyStateObserver((key, data, tag) -> logged.add(key), listener));
        listener.startListening();
        listener.stopListening();
        shadow.setServiceState(new ServiceState());
        shadow.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE));
        assertEquals(Collections.emptyList(), logged);
    }

    @Test
    public void platformCallbacksReachTheObserversAsEventsAndLoggedWithTheSourcesTag() {
        // Fixed NR status and bearer values make these two fields easy to spot in the logged
        // output.
        ServiceStateMapper mapper = new ServiceStateMapper() {
            @Override public Integer getNrStatus(ServiceState s) { return 7; }
            @Override public Integer getNrBearer(ServiceState s) { return 8; }
        };
        TelephonyPhoneStateListener listener = listener(Build.VERSION_CODES.S, true, false, mapper);
        List<String> logged = new ArrayList<>();
        // Each log line is the tag, the event key and the logged field array, joined by spaces.
        TelephonyStateObserver observer = new TelephonyStateObserver(
                (key, data, tag) -> logged.add(tag + " " + key + " " + Arrays.toString(data)), listener);
        List<Object> heard = new ArrayList<>();
        listener.addListener(observer);
        // This second listener records only signal, cell-info and cell-location callbacks, in
        // arrival order.
        listener.addListener(new TelephonyEventListener() {
            @Override public void onServiceStateChanged(ServiceStateInfo state) {}
            @Override public void onServiceStateDetected(ServiceStateInfo state) {}
            @Override public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {}
            @Override public void onDisplayInfoDetected(TelephonyDisplayInfo displayInfo) {}
            @Override public void onSignalStrengthsChanged(SignalStrength s) { heard.add(s); }
            @Override public void onCellInfoChanged(List<CellInfo> cells) { heard.add(cells); }
            @Override public void onCellLocationChanged(CellLocation location) { heard.add(location); }
        });
        listener.startListening();

        // An in-service state with a connected NR registration on the WWAN packet domain and the
        // mmWave range. These give the logged STATE, NR_STATE and NR_FREQUENCY_RANGE values.
        ServiceState serviceState = new ServiceState();
        serviceState.setState(ServiceState.STATE_IN_SERVICE);
        NetworkRegistrationInfo registration = new NetworkRegistrationInfo.Builder()
                .setDomain(NetworkRegistrationInfo.DOMAIN_PS)
                .setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN).build();
        registration.setNrState(NetworkRegistrationInfo.NR_STATE_CONNECTED);
        serviceState.addNetworkRegistrationInfo(registration);
        serviceState.setNrFrequencyRange(ServiceState.FREQUENCY_RANGE_MMWAVE);
        // Setting state on the shadow makes it call the registered forwarder, which produces the
        // SERVICE_STATE_CHANGED entry.
        shadow.setServiceState(serviceState);
        TelephonyDisplayInfo displayInfo = (TelephonyDisplayInfo) ShadowTelephonyManager.createTelephonyDisplayInfo(
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA);
        shadow.setTelephonyDisplayInfo(displayInfo);
        SignalStrength signal = new SignalStrength();
        shadow.setSignalStrength(signal);
        // Cell info and cell location are fed straight to the forwarder rather than through the
        // shadow.
        PhoneStateForwarder forwarder = listener.getPhoneStateListener().getValue();
        List<CellInfo> cells = new ArrayList<>();
        forwarder.onCellInfoChanged(cells);
        GsmCellLocation location = new GsmCellLocation();
        forwarder.onCellLocationChanged(location);
        // A null service state makes the observer throw; dispatchSafely keeps it from the platform.
        forwarder.onServiceStateChanged(null);
        // Detected events are called on the observer directly. They log the same fields under
        // their own keys.
        observer.onServiceStateDetected(ServiceStateInfo.Companion.from(serviceState, mapper));
        observer.onDisplayInfoDetected(displayInfo);

        // STATE=0 is STATE_IN_SERVICE, 7 and 8 come from the mapper, NR_STATE=3 is
        // NR_STATE_CONNECTED and 4 is FREQUENCY_RANGE_MMWAVE. In the display line, 13 is
        // NETWORK_TYPE_LTE and 3 is OVERRIDE_NETWORK_TYPE_NR_NSA.
        String fields = "[STATE=0, NR_STATUS=7, NR_BEARER=8, NR_STATE=3, NR_FREQUENCY_RANGE=4]";
        String display = "[NETWORK_TYPE=13, OVERRIDE_NETWORK_TYPE=3]";
        // The null service state left no entry, so only the two changed and the two detected
        // events appear, in call order.
        assertEquals(Arrays.asList(
                "TelephonyPhoneStateListener SERVICE_STATE_CHANGED " + fields,
                "TelephonyPhoneStateListener DISPLAY_INFO_CHANGED " + display,
                "TelephonyPhoneStateListener SERVICE_STATE_DETECTED " + fields,
                "TelephonyPhoneStateListener DISPLAY_INFO_DETECTED " + display), logged);
        assertEquals(Arrays.asList(signal, cells, location), heard);
    }
}
