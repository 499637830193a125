/*
 * Each test builds one converter or parser, feeds it known input and compares the output, often by
 * converting back and comparing the text. Job types are given as names from JobTypes, looked up by
 * number through type. Failures are watched through Calls, which counts the onPause and onStop
 * calls a component makes when its input or output fails. Where a fallback is passed in, the tests
 * check whether the same instance comes back. The last tests check that each schedule type picks
 * the policy at its own position and how file reading joins lines.
 */
package com.cyleren;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mappers and converters of results, snapshots and configs, and the parsers of configs and pages. */
@RunWith(RobolectricTestRunner.class)
public class MappersTest {
    /** Counts the lifecycle calls a mapper or parser makes on failure. */
    static final class Calls implements LifecycleListener {
        /**
         * onPause calls, which the adaptive-config mapper makes on failure.
         */
        int pauses;
        /**
         * onStop calls, which the endpoint-config parser makes on failure.
         */
        int stops;

        @Override
        public void onPause() {
            pauses++;
        }

        @Override
        public void onStart() {}

        @Override
        public void onStop() {
            stops++;
        }
    }

    /**
     * Job-type name for a number, so results carry the same names the mappers look up.
     */
    private static String type(int n) {
        return JobTypes.INSTANCE.name(n);
    }

    @Test
    public void snapshotBecomesTheFlatMap() {
        DeviceSnapshot snapshot = new DeviceSnapshot();
        snapshot.id = 7L;
        snapshot.appVersionCode = 31;
        snapshot.clientVersionCode = 12;
        snapshot.radioSettings = new RadioSettings();
        snapshot.radioSettings.dataEnabled = true;
        snapshot.radioSettings.airplaneModeOn = false;
        snapshot.permissionState = new PermissionState();
        snapshot.permissionState.readPhoneState = true;
        snapshot.location = new LocationSnapshot();
        snapshot.location.latitude = 51.5;
        snapshot.location.altitude = 12.0;
        // The function turns a possibly null Boolean into 1, 0 or -1. The map shows it applied to
        // radio settings and permissions alike, with an unset permission giving -1.
        ReportMapper mapper = new ReportMapper(granted -> granted == null ? -1 : granted ? 1 : 0);

        Map<?, ?> map = (Map<?, ?>) mapper.convert(snapshot);
        assertEquals(asList(7L, null, 1, 0, 1, -1), asList(map.get("_id"), map.get("TIME"), map.get("DATA_ENABLED"),
                map.get("IS_AIRPLANE_MODE_ON"), map.get("PM_READ_PHONE_STATE"), map.get("PM_ACCESS_BACKGROUND_LOCATION")));
        // get alone cannot tell a null value from a missing key. TIME is present but null, while
        // unset fields are left out altogether.
        assertTrue(map.containsKey("TIME"));
        assertEquals(asList(31, 12), asList(map.get("APP_VRS_CODE"), map.get("CLIENT_VRS_CODE")));
        // With longitude unset, the location adds nothing, not even the latitude and altitude that
        // were set.
        for (String absent : List.of("PREFERRED_NETWORK_MODE", "ALTITUDE", "LATITUDE", "WF_SSID", "IS_CONNECTED")) {
            assertFalse(absent, map.containsKey(absent));
        }
        snapshot.location.longitude = -0.1;
        map = (Map<?, ?>) mapper.convert(snapshot);
        // Once longitude is set, the location's altitude and longitude appear in the map.
        assertEquals(List.of(12.0, -0.1), asList(map.get("ALTITUDE"), map.get("LONGITUDE")));
    }

    @Test
    public void messageMapperStoresAndRestoresEachResultType() {
        List<JobResult> texts = new ArrayList<>();
        // Keeps each result in texts and returns its index as the stored data, so reading that
        // data back gives the very same object.
        MessageMapper mapper = new MessageMapper(Clock.Device.INSTANCE, new BiMapper<JobResult, String>() {
            @Override
            public String map(JobResult result) {
                texts.add(result);
                return String.valueOf(texts.size() - 1);
            }

            @Override
            public JobResult mapBack(String text) {
                return texts.get(Integer.parseInt(text));
            }
        });
        VideoResult video = new VideoResult();
        video.setId(1);
        video.setTaskId(2);
        // One of every restorable result type, all with id 1 and task 2.
        JobResult[] results = {
            new LatencyResult(1, 2, "t", type(4), "e", 3), new DownloadResult(1, 2, "t", type(5), "e", 3),
            new UploadResult(1, 2, "t", type(18), "e", 3),
            new CellScanResult(1, 2, "t", type(6), "e", 3, 1, 2, List.of("c"), "d"),
            new CoreResult(1, 2, "t", type(2), "e", 3, List.of()),
            new ServerResponseResult(1, 2, "t", type(3), "e", 3), video,
            new PublicIpResult(1, 2, "t", type(19), "e", 3, "ip"),
            new TracerouteResult(1, 2, "t", type(21), "e", 3, List.of(), List.of(), 0, "d"),
            new UdpResult(1, 2, "t", type(14), "e", 3), new WifiScanResult(1, 2, "t", type(15), "e", 3),
            new SchedulerInfoResult(1, 2, "t", type(16), "e", 3),
            new FlushConnectionResult(1, 2, "t", type(17), "e", 3),
            new IcmpResult(1, 2, "t", type(25), "e", 3, new IcmpTestResult()),
            new CellListResult(1, 2, "t", type(26), "e", 3, List.of()),
            new WifiListResult(1, 2, "t", type(27), "e", 3, List.of()),
            new AppListResult(1, 2, "t", type(28), "e", 3, List.of(), "d"),
            new WebPageResult(1, 2, "t", 3, type(29), "e", "p"),
            new DeviceInfoResult(1, 2, "t", type(31), "e", 3, "p"),
        };
        long before = System.currentTimeMillis();
        for (JobResult result : results) {
            // mapBack stores a result: the ids and job type are copied, and storedAt is the
            // clock's time, checked to fall between before and now.
            StoredResult s = (StoredResult) mapper.mapBack(result);
            assertEquals(List.of(1L, 2L, result.getJobType(), true), List.of(s.id, s.taskId, s.jobType,
                    s.storedAt >= before && s.storedAt <= System.currentTimeMillis()));
            // map restores by job type. The class matches the original, while the id comes from
            // the stored row (99), not from the data.
            JobResult back = (JobResult) mapper.map(new StoredResult(99, 2, "t", s.jobType, 0, s.data));
            assertEquals(List.of(result.getClass(), 99L, 2L, result.getJobType()),
                    List.of(back.getClass(), back.getId(), back.getTaskId(), back.getJobType()));
        }
        // No restore path (type 1, or no type at all), or data of another type: null.
        String latency = ((StoredResult) mapper.mapBack(results[0])).data;
        for (String jobType : List.of(type(1), "no type", type(5))) {
            assertNull(mapper.map(new StoredResult(5, 2, "t", jobType, 0, latency)));
        }
        // A null result stores as null.
        assertNull(mapper.mapBack(null));
    }

    @Test
    public void coreAndThroughputResultsRoundTripThroughJson() throws Exception {
        ResultJsonConverter converter = new ResultJsonConverter(new CoreResultItem.Mapper());
        JSONObject json = converter.toJson(new CoreResult(1, 2, "t", type(2), null, 3,
                List.of(new CoreResultItem("a", "1"), new CoreResultItem("b", "2"))));
        String text = json.toString();
        // Result to JSON, then to a result, then to JSON again gives the same text.
        assertEquals(text, converter.map(converter.mapBack(json)).toString());
        // The item list may also arrive as a string holding the array's text; it reads the same.
        json.put("CORE_RESULT_ITEMS", json.getJSONArray("CORE_RESULT_ITEMS").toString());
        assertEquals(text, converter.map(converter.mapBack(json)).toString());
        // Without an item list the object itself is the one item.
        json.remove("CORE_RESULT_ITEMS");
        JSONObject item = new CoreResultItem("k", "v").toJson();
        for (int i = 0; i < 2; i++) {
            // Copies the item's two fields onto the result object itself.
            json.put(item.names().getString(i), item.get(item.names().getString(i)));
        }
        CoreResult single = (CoreResult) converter.mapBack(json);
        assertEquals(List.of("k", "v", 1), List.of(single.items.get(0).key, single.items.get(0).value, single.items.size()));
        // An item's text is stable; one without a value leaves it out, and it reads back as "".
        assertEquals(List.of("{\"CORE_RESULT_ITEM_KEY\":\"k\",\"CORE_RESULT_ITEM_VALUE\":\"v\"}", ""),
                List.of(item.toString(), new CoreResultItem.Mapper().mapBack(new CoreResultItem("k", null).toJson()).value));

        ThroughputDownloadConverter download = new ThroughputDownloadConverter();
        // The nulls among these fields must survive the round trip unchanged, as the text
        // comparison below checks.
        JSONObject downloadJson = download.toJson(new ThroughputDownloadResult(1, 2, "t", "host", 3, type(5), 12.5,
                11.0, "server", null, 1000, 1, 20, 30, 40, null, "Hit", "[1]", null, "[]"));
        ThroughputDownloadResult read = (ThroughputDownloadResult) download.fromJsonObject(downloadJson);
        assertEquals(downloadJson.toString(), download.toJson(read).toString());
        downloadJson.remove("THROUGHPUT_DOWNLOAD_TTFB");
        // TTFB is required: without it, reading throws JSONException instead of returning a
        // partial result.
        assertThrows(JSONException.class, () -> download.fromJsonObject(downloadJson));
    }

    @Test
    public void adaptiveConfigRoundTripsAndFallsBack() throws Exception {
        Calls calls = new Calls();
        // This mapper reports its failures to the listener through onPause.
        AdaptiveConfigJsonMapper mapper = new AdaptiveConfigJsonMapper(calls);
        AdaptiveConfig config = new AdaptiveConfig(1, 2, 3, 0.7f, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, true, 0.9f, 1.1f);
        AdaptiveConfig fallback = new AdaptiveConfig(0, 0, 0, 0f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, 1f, 1f);
        assertEquals(config, mapper.fromJson(mapper.toJson(config), fallback));
        // With no JSON, the fallback instance itself comes back.
        assertSame(fallback, mapper.fromJson(null, fallback));

        // Keys that are present override the fallback one by one, and an explicit null leaves the
        // fallback value. A partial object like this counts as no failure.
        JSONObject partial = new JSONObject("{\"bandwidth_fraction\":0.5,\"live_max_offset_ms\":99,\"live_min_playback_speed\":null}");
        assertEquals(mapper.toJson(fallback).put("bandwidth_fraction", 0.5f).put("live_max_offset_ms", 99L).toString(),
                mapper.toJson(mapper.fromJson(partial, fallback)).toString());
        assertEquals(0, calls.pauses);

        AdaptiveConfig notFinite = new AdaptiveConfig(1, 2, 3, Float.NaN, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, true, 0.9f, 1.1f);
        // A NaN field cannot be written as JSON, so toJson gives an empty object and one pause.
        assertEquals(0, mapper.toJson(notFinite).length());
        assertEquals(1, calls.pauses);
        // One bad value (text where a float belongs) discards the valid field too: the whole
        // fallback comes back, with a second pause.
        assertSame(fallback, mapper.fromJson(new JSONObject("{\"max_duration_for_quality_decrease_ms\":5,\"bandwidth_fraction\":\"fast\"}"), fallback));
        assertEquals(2, calls.pauses);
    }

    @Test
    public void endpointConfigOverridesTheFallbackFieldByField() throws Exception {
        Calls calls = new Calls();
        // This parser reports its failures through onStop.
        EndpointConfigParser parser = new EndpointConfigParser(calls);
        TracerouteConfig fallback = new TracerouteConfig(List.of("a"), 30, 3, 100L, 1000L);
        assertEquals(new TracerouteConfig(List.of("x", "y"), 5, 2, 10L, 20L), parser.parse(new JSONObject(
                "{\"endpoints\":[\"x\",\"y\"],\"max_hops\":5,\"send_request_number_times\":2,"
                        + "\"min_wait_response_ms\":10,\"max_wait_response_ms\":20}"), fallback));
        // endpoints given as a bare string, not an array, is skipped and the fallback list stays,
        // while max_hops 7 still applies.
        assertEquals(new TracerouteConfig(List.of("a"), 7, 3, 100L, 1000L),
                parser.parse(new JSONObject("{\"max_hops\":7,\"endpoints\":\"x\"}"), fallback));
        assertSame(fallback, parser.parse(null, fallback));
        assertEquals(0, calls.stops);
        // A null inside endpoints is a failure: the whole fallback comes back and onStop is called
        // once.
        assertSame(fallback, parser.parse(new JSONObject("{\"max_hops\":7,\"endpoints\":[\"x\",null]}"), fallback));
        assertEquals(1, calls.stops);
    }

    @Test
    public void playerResponseIsReadFromTheBody() throws Exception {
        // Only the page URL is given; the other constructor arguments can stay null for parsing.
        YouTubePlayerResponseParser parser = new YouTubePlayerResponseParser(null, null, "https://www.youtube.com/watch?v=x", null, null, null);
        String player = "{\"playabilityStatus\":{\"status\":\"OK\"},\"streamingData\":{\"formats\":[{\"url\":\"https://v/1\","
                + "\"mimeType\":\"video/mp4\",\"quality\":\"hd720\"}],\"hlsManifestUrl\":\"https://v/h.m3u8\"}}";
        // The body is form-encoded, and player_response carries the player JSON URL-encoded.
        PlayerResponse response = parser.parse("status=ok&player_response=" + URLEncoder.encode(player, StandardCharsets.UTF_8));
        PlayerResponse.Format format = response.formats.get(0);
        // A missing adaptive list reads as empty, and a missing DASH URL reads as null.
        assertEquals(asList("OK", 1, "https://v/1", "video/mp4", "hd720", 0, "https://v/h.m3u8", null),
                asList(response.status, response.formats.size(), format.url, format.mimeType, format.quality,
                        response.adaptiveFormats.size(), response.hlsManifestUrl, response.dashManifestUrl));

        // Empty, null, a failing status or broken JSON all give a DefaultNamed with name "", a
        // null status and no formats, never null itself.
        for (String body : new String[] {"", null, "status=fail", "player_response=%7Bbad"}) {
            PlayerResponse none = parser.parse(body);
            assertEquals(asList(DefaultNamed.class, "", null, 0),
                    asList(none.getClass(), ((Named) none).name, none.status, none.formats.size()));
        }
    }

    @Test
    public void eachWindowTypeSelectsItsPolicy() {
        WindowPolicy[] policies = {new WindowPolicy() {}, new WindowPolicy() {}, new WindowPolicy() {}};
        WindowPolicySelector selector = new WindowPolicySelector(policies[0], policies[1], policies[2]);
        for (ScheduleType type : ScheduleType.values()) {
            // The policy at each constructor position belongs to the schedule type with that
            // ordinal, so reordering the enum or the arguments breaks the pairing.
            assertSame(policies[type.ordinal()], selector.select(new WindowConfig(type)));
        }
    }

    @Test
    public void readFileJoinsLinesAndGivesEmptyWhenUnreadable() throws Exception {
        File file = File.createTempFile("text", null);
        Files.writeString(file.toPath(), "a\nb\r\nc\n");
        // Lines are joined with nothing between them; both LF and CRLF endings are dropped.
        assertEquals("abc", FileUtils.readFile(file));
        // An unreadable file gives an empty string, not an exception.
        assertEquals("", FileUtils.readFile(new File(file.getPath() + ".missing")));
    }
}
