/*
 * Checks two Wi-Fi triggers. WifiConnectionTrigger answers from a ConnectionStatusSource lambda.
 * WifiStateTrigger turns UpdateNotifier events and platform network callbacks, seen through
 * Robolectric's ConnectivityManager shadow, into listener calls. In the second test the order of
 * steps matters: setting a listener is what registers the network callback, and clearing it both
 * removes that callback and stops notifier events from reaching the old listener.
 */
package com.cyleren

import android.net.ConnectivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class WifiTriggersTest {
    @Test
    fun wifiConnectionTriggerWantsAConnectionOnlyForConnected() {
        for (connected in listOf(true, false)) {
            val wifi = ConnectionStatusSource { connected }
            // isSatisfied gets null here. CONNECTED holds exactly when the source reports
            // connected and DISCONNECTED exactly when it does not, so the two loop passes cover
            // all four outcomes.
            assertEquals(connected, WifiConnectionTrigger(WifiTriggerType.CONNECTED, wifi).isSatisfied(null))
            assertEquals(!connected, WifiConnectionTrigger(WifiTriggerType.DISCONNECTED, wifi).isSatisfied(null))
        }
    }

    @Test
    fun wifiStateTriggerTurnsNetworkChangesIntoUpdatesWhileItHasAListener() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val notifier = UpdateNotifier()
        val trigger = WifiStateTrigger(PlatformNetworkMonitor(context), notifier)
        val heard = mutableListOf<TriggerSource>()

        // No listener is set yet, so this event reaches no one, and no network callback exists.
        notifier.notifyUpdate(UpdateEvent.WIFI_CONNECTED_STATE_UPDATED)
        assertTrue(connectivity.networkCallbacks.isEmpty())
        trigger.setListener { heard += it }
        notifier.notifyUpdate(UpdateEvent.WIFI_CONNECTED_STATE_UPDATED)
        // The listener is handed the trigger itself as the TriggerSource of the update.
        assertEquals(listOf(trigger), heard)

        val network = ShadowNetwork.newInstance(1)
        // single() also proves exactly one callback was registered. onAvailable and onLost each
        // add one update, taking the count from 1 to 3.
        connectivity.networkCallbacks.single().onAvailable(network)
        connectivity.networkCallbacks.single().onLost(network)
        assertEquals(3, heard.size)

        // Clearing the listener unregisters the callback. A later notifier event is then dropped,
        // so the count stays at 3.
        trigger.setListener(null)
        assertTrue(connectivity.networkCallbacks.isEmpty())
        notifier.notifyUpdate(UpdateEvent.WIFI_CONNECTED_STATE_UPDATED)
        assertEquals(3, heard.size)
    }
}
