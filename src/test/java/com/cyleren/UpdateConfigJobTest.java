/*
 * Drives UpdateConfigJob through five runs on one ConfigJobContext and checks when it sends a
 * config request, with which query and headers, and what it stores. The clock, device id switch,
 * credentials and response status are atomics read through method references. Changing them
 * between runs therefore changes what the shared context sees. Each run builds a fresh job, but
 * the preferences persist, so the stored config and sync time carry from one run to the next.
 */
package com.cyleren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateConfigJobTest {
    private static final long T0 = 1_700_000_000_000L;
    /**
     * 24 × 60 × 60 × 1000 ms; the runs step across this interval to test when a sync is due.
     */
    private static final long DAY = 86_400_000L;
    private static final String BODY = "{\"v\":1}";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicLong now = new AtomicLong(T0);
    private final List<String> reported = new ArrayList<>();

    @Test
    public void syncsWhenDueWithCredentialsAndStoresTheConfig() throws Exception {
        // The model and operator appear in the query as model=Pixel+7+Pro, with spaces encoded as
        // +, and as network_id=23415.
        ShadowBuild.setModel("Pixel 7 Pro");
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperator("23415");
        SharedPreferences configs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences syncs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
        AtomicBoolean deviceIdEnabled = new AtomicBoolean(true);
        AtomicReference<ConfigJobContext.Credentials> credentials =
                new AtomicReference<>(new ConfigJobContext.Credentials("id", "secret"));
        AtomicInteger status = new AtomicInteger(200);
        List<String> headers = new CopyOnWriteArrayList<>();

        // Records the client id, secret and Accept header of each request, so the header list also
        // counts the requests sent.
        try (LocalServer server = LocalServer.http().on("/config/back", exchange -> {
            headers.add(exchange.getRequestHeaders().getFirst("X-CLIENT-ID") + " "
                    + exchange.getRequestHeaders().getFirst("X-CLIENT-SECRET") + " "
                    + exchange.getRequestHeaders().getFirst("Accept"));
            LocalServer.reply(exchange, status.get(), BODY);
        })) {
            ConfigRequest request = new ConfigRequest(() -> new ConfigRequest.DataCentre(server.url()),
                    new ConfigRequest.AppInfo(context, ""), new ConfigRequest.ConfigStore(configs),
                    deviceIdEnabled::get, () -> "1690000000", () -> "en-GB");
            ConfigJobContext components = new ConfigJobContext(request,
                    new SyncState(now::get, syncs), credentials::get, new ConfigHttpClient());
            String query = "dc_vrs_code=87.6.2&android_sdk=35&model=Pixel+7+Pro&package_name=vcam.dk.UKNews"
                    + "&android_target_sdk=34&client_vrs_code=1&app_vrs_code=1&network_id=23415&sdk_generation=4";
            String exoplayer = "&exoplayer_version=2.19.1&exoplayer_dash_available=0&exoplayer_hls_available=0&locale=en-GB";

            run(components);                  // nothing stored: sends, stores the config and the sync time
            // One ms short of a day after the first sync.
            now.set(T0 + DAY - 1);
            run(components);                  // synced less than a day ago: no request
            now.set(T0 + DAY);
            deviceIdEnabled.set(false);
            // The second and third requests carry config_hash of the stored body instead of
            // device_id_time.
            run(components);                  // a day old: sends the stored config's hash
            // The sync time moves to the time of this successful request.
            assertEquals(T0 + DAY, syncs.getLong("back", 0));

            status.set(500);
            now.set(T0 + 3 * DAY);
            // The request is still sent, but the sync time stays at T0 + DAY and the stored config
            // stays BODY.
            run(components);                  // an error response stores nothing
            credentials.set(null);
            run(components);                  // no credentials: no request

            assertEquals(List.of(
                    "GET /config/back?" + query + "&device_id_time=1690000000" + exoplayer,
                    "GET /config/back?" + query + "&config_hash=" + new ConfigRequest.Config(BODY).getHash() + exoplayer,
                    "GET /config/back?" + query + "&config_hash=" + new ConfigRequest.Config(BODY).getHash() + exoplayer),
                    server.requests);
        }
        // Three requests, each with the credentials and the versioned JSON Accept header.
        assertEquals(Collections.nCopies(3, "id secret application/json; version=1.0"), headers);
        assertEquals(BODY, configs.getString("config", null));
        assertEquals(T0 + DAY, syncs.getLong("back", 0));
        List<String> expected = new ArrayList<>();
        // Every run reports ready and then finished with its own start time, even the runs that
        // send nothing.
        for (long start : new long[]{T0, T0 + DAY - 1, T0 + DAY, T0 + 3 * DAY, T0 + 3 * DAY}) {
            String result = new UpdateConfigResult(7, "update", start).toString();
            expected.add("ready " + result);
            expected.add("finished " + result);
        }
        assertEquals(expected, reported);
    }

    private void run(ConfigJobContext components) {
        // The job reads the same now as SyncState, so both agree on the time of each run.
        UpdateConfigJob job = new UpdateConfigJob(components, now::get, new JobScheduler() {});
        job.setResultListener(new JobListener() {
            public void onResultReady(String jobKey, Object result) {
                reported.add("ready " + result);
            }

            public void onJobFinished(String jobKey, Object result) {
                reported.add("finished " + result);
            }
        });
        job.start(7, "update", "", false);
    }
}
