/*
 * Runs the readers and stores against Robolectric's platform. Settings and a WCDMA cell are read
 * once at the running API level and again through FeatureSupport set to older levels. This shows a
 * field that a level lacks coming back as null, as JSON null or missing. The stores are checked
 * for what they keep, replace, copy and drop, including the sent-result store under a concurrent
 * writer. The remaining tests cover the rules of the Wi-Fi matcher, server selection, small
 * mappers and configs, the direct executor, content inserts, the binder registry and the poller's
 * pacing.
 */
package com.cyleren;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthWcdma;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;

/** Device readings at the device's API level and older ones, the stores, and the small parts' rules. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsAndStoresTest {
    /**
     * Robolectric's content resolver; settings written through it are what the readers see.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void settingsAreReadThroughTheLevelsFeatures() {
        SettingsReader reader = new SettingsReader(resolver, new FeatureSupport());
        // Unset settings give a null network mode and a null adaptive flag, but false for mobile
        // data.
        assertEquals(asList(null, null, false), asList(reader.getPreferredNetworkMode(),
                reader.isAdaptiveConnectivityEnabled(), reader.isMobileDataEnabled()));
        Settings.Global.putInt(resolver, "preferred_network_mode", 9);
        Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.Global.putInt(resolver, "mobile_data", 1);
        assertEquals(asList(9, true, true), asList(reader.getPreferredNetworkMode(),
                reader.isAirplaneModeOn(), reader.isMobileDataEnabled()));
        // Only 0 and 1 map to a Boolean; any other stored value reads as null.
        Boolean[] expected = {false, true, null};
        for (int value = 0; value <= 2; value++) {
            Settings.Secure.putInt(resolver, "adaptive_connectivity_enabled", value);
            assertEquals(expected[value], reader.isAdaptiveConnectivityEnabled());
        }
        // Android 10 has no adaptive connectivity setting; mobile_data needs API 17.
        Settings.Secure.putInt(resolver, "adaptive_connectivity_enabled", 1);
        assertNull(new SettingsReader(resolver, new FeatureSupport(Build.VERSION_CODES.Q)).isAdaptiveConnectivityEnabled());
        assertNull(new SettingsReader(resolver, new FeatureSupport(Build.VERSION_CODES.JELLY_BEAN)).isMobileDataEnabled());
    }

    @Test
    public void wcdmaCellBecomesItsJson() throws Exception {
        CellSignalStrengthWcdma signal = CellSignalStrengthWcdmaBuilder.newBuilder().setRssi(-70).setRscp(-90).build();
        CellInfoWcdma cell = CellInfoWcdmaBuilder.newBuilder().setCellSignalStrength(signal)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setMcc("234").setMnc("15").setCid(1234)
                        .setLac(56).setUarfcn(10700).setAdditionalPlmns(List.of("23420")).build())
                .build();

        // The expected text fixes the key order as well as the values. asu, dbm and level are
        // taken from the signal itself rather than written as numbers.
        JSONObject json = new WcdmaCellInfo(cell, new FeatureSupport()).json;
        assertEquals("{\"type\":\"wcdma\",\"mcc\":\"234\",\"mnc\":\"15\",\"cid\":1234,\"asu\":" + signal.getAsuLevel()
                + ",\"dbm\":" + signal.getDbm() + ",\"level\":" + signal.getLevel()
                + ",\"uarfcn\":10700,\"additional_plmns\":[\"23420\"],\"lac\":56}", json.toString());

        // Before API 28 the codes are ints; uarfcn is JSON null before 24; lac needs 18.
        JSONObject marshmallow = new WcdmaCellInfo(cell, new FeatureSupport(Build.VERSION_CODES.M)).json;
        assertEquals(asList(234, 15, JSONObject.NULL, false, 56), asList(marshmallow.get("mcc"),
                marshmallow.get("mnc"), marshmallow.get("uarfcn"), marshmallow.has("additional_plmns"), marshmallow.get("lac")));
        assertFalse(new WcdmaCellInfo(cell, new FeatureSupport(Build.VERSION_CODES.JELLY_BEAN_MR1)).json.has("lac"));

        CellInfoWcdma unnamed = CellInfoWcdmaBuilder.newBuilder()
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().build()).build();
        // An identity with nothing set writes mnc as JSON null rather than leaving the key out.
        assertEquals(JSONObject.NULL, new WcdmaCellInfo(unnamed, new FeatureSupport()).json.get("mnc"));
    }

    @Test
    public void resultCacheKeepsEachTestCasesDataUntilRemoved() {
        ResultCache cache = new ResultCache();
        List<PingSample> pings = List.of(new PingSample(12.5));
        cache.putResults(1, pings);
        cache.putResolvedAddress(1, "10.0.0.1");
        // A blank address here, and a null host name below, do not replace the values already
        // stored.
        cache.putResolvedAddress(1, " ");
        cache.putHostName(1, "host.example");
        cache.putHostName(1, null);
        cache.putHostName(3, "other.example");
        // An unset label reads as empty, not null.
        assertEquals("", cache.getLabel(1));
        cache.putLabel(1, "label");
        cache.addEvent(1, new TestEvent("start", 1));
        List<TestEvent> read = cache.getEvents(1);
        cache.addEvent(1, new TestEvent("end", 2));
        // getEvents hands out a copy: the list read earlier does not see the later event.
        assertEquals(List.of(new TestEvent("start", 1)), read);
        // Results are kept as the same list object, not copied.
        assertSame(pings, cache.getResults(1));
        assertEquals(asList("10.0.0.1", "host.example", "label", List.of(new TestEvent("start", 1),
                new TestEvent("end", 2))), asList(cache.getResolvedAddress(1), cache.getHostName(1),
                cache.getLabel(1), cache.getEvents(1)));

        cache.removeAll(1);
        // removeAll clears only test case 1, and its label falls back to empty. Case 3 keeps its
        // host name.
        assertEquals(asList(null, null, null, "", null, "other.example"), asList(cache.getResults(1),
                cache.getResolvedAddress(1), cache.getHostName(1), cache.getLabel(1), cache.getEvents(1), cache.getHostName(3)));
    }

    @Test
    public void sentResultStoreKeepsTheNewestTen() {
        long[] now = {100};
        // The clock advances by one on each reading.
        SentResultStore store = new SentResultStore(() -> now[0]++);
        store.addSentResults(List.of(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L));
        store.addSentResults(List.of(9L, 10L, 11L, 11L, 12L));
        // Thirteen ids went in, so the oldest three (1, 2, 3) are dropped. The repeated 11 is kept
        // twice.
        assertEquals(List.of(4L, 5L, 6L, 7L, 8L, 9L, 10L, 11L, 11L, 12L), store.getSentResultIds());
        store.clearSentResults();
        assertEquals(List.of(), store.getSentResultIds());

        // Ids read while another thread adds and trims come whole, with no concurrent modification.
        Thread adder = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                store.addSentResults(List.of(1L, 2L, 3L));
            }
        });
        adder.start();
        while (adder.isAlive()) {
            // A read taken during a trim must never show more than ten ids or throw.
            assertTrue(store.getSentResultIds().size() <= 10);
        }
    }

    @Test
    public void matchersPickersAndMappersFollowTheirRules() {
        WifiMatcher matcher = new WifiMatcher();
        // The pattern must match the whole SSID. A null SSID or an empty pattern never matches.
        assertEquals(List.of(true, false, false, false), List.of(matcher.matchesWifi("HomeNet-5G", "Home.*"),
                matcher.matchesWifi("HomeNet-5G", "Home"), matcher.matchesWifi(null, ".*"), matcher.matchesWifi("HomeNet", "")));

        // No servers gives null.
        assertNull(ServerSelector.Default.INSTANCE.select(List.of()));
        Set<String> picked = new HashSet<>();
        // Picks are random. The odds of missing one of three in 200 tries are about 3 × (2/3)^200,
        // near 10^-35, so all three appear.
        for (int i = 0; i < 200; i++) {
            picked.add(ServerSelector.Default.INSTANCE.select(List.of("a", "b", "c")));
        }
        assertEquals(Set.of("a", "b", "c"), picked);

        // A fresh sample maps to a speed of 0.
        assertEquals(Map.of("SPEED", 0L), new SpeedMapper().convert(new SpeedSample()));
        IcmpTestConfig icmp = new IcmpTestConfig("https://t", List.of(), 1, 1000L, 56, 250, null, true, 1500,
                1, 30, 1, 1, 0, "", "", 1, 1, false, false, false, false);
        // The 250 and 1500 ms periods read back as 0.25 and 1.5 seconds.
        assertEquals(List.of(0.25f, 1.5f), List.of(icmp.getTestPeriodSeconds(), icmp.getTracerouteTestPeriodSeconds()));

        DirectExecutor executor = new DirectExecutor();
        // execute runs the task in the caller and lets its exception through with its type
        // unchanged.
        assertThrows(NullPointerException.class, () -> executor.execute(() -> {
            throw new NullPointerException();
        }));
        assertThrows(IllegalStateException.class, () -> executor.execute(() -> {
            throw new IllegalStateException();
        }));
    }

    /** The platform's recent-suggestions provider, under the test's authority. */
    public static class Suggestions extends SearchRecentSuggestionsProvider {
        public Suggestions() {
            // DATABASE_MODE_QUERIES stores a query and a date per row, which the insert below
            // supplies.
            setupSuggestions("sdk.test", DATABASE_MODE_QUERIES);
        }
    }

    @Test
    public void insertsBindersAndPolling() {
        Robolectric.setupContentProvider(Suggestions.class, "sdk.test");
        ContentValues values = new ContentValues();
        values.put("query", "news");
        values.put("date", 1L);
        ContentInsertFunction insert = new ContentInsertFunction(Uri.parse("content://sdk.test/suggestions"), values);
        // The insert returns the new row's URI, id 1 in a fresh table.
        assertEquals(Uri.parse("content://sdk.test/suggestions/1"), insert.invoke(resolver.acquireContentProviderClient("sdk.test")));
        // With no client, the insert gives null.
        assertNull(insert.invoke(null));

        BinderRegistry registry = new BinderRegistry();
        assertNull(registry.getJobResult());
        registry.binders.put(BinderType.JOB_RESULT, new Binder());
        // A binder of the wrong type reads as absent.
        assertNull(registry.getJobResult());
        ResultBinder<JobResult> results = new ResultBinder<>();
        registry.binders.put(BinderType.JOB_RESULT, results);
        assertSame(results, registry.getJobResult());

        List<Long> sent = new ArrayList<>();
        PollingHost host = new PollingHost() {
            @Override
            public void sendEvent(int event, Bundle data) {
                assertEquals(4, event);
                sent.add(System.nanoTime());
                // Stops polling after the second event so that run returns.
                polling = sent.size() < 2;
            }
        };
        host.polling = true;
        new Poller(host).run();
        // The two events are at least one second (10^9 ns) apart.
        assertTrue(sent.get(1) - sent.get(0) >= 1_000_000_000L);
    }
}
