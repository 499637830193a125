/*
 * Converts download throughput results to and from JSON objects keyed by THROUGHPUT_DOWNLOAD_
 * names, on top of a common header that the base converter writes and reads. Required numbers are
 * always written and are read with the strict getters, so a missing one throws. Optional strings
 * are written only when non-null, and read back as null when absent. Checked exceptions such as
 * JSONException pass up through sneakyThrow without being wrapped.
 */
package com.cyleren;

import org.json.JSONObject;

public final class ThroughputDownloadConverter extends ResultJsonConverter {
    @Override
    public Object toJsonObject(Object data) {
        // The cast means any object other than a ThroughputDownloadResult fails with
        // ClassCastException.
        return toJson((ThroughputDownloadResult) data);
    }

    @Override
    public Object fromJsonObject(Object jsonObj) {
        try {
            JSONObject json = (JSONObject) jsonObj;
            // The shared fields (id, task id, task name, endpoint, timestamp, job type) come from
            // the base reader.
            BaseJsonMapper.Header base = readHeader(json);
            // getDouble throws when a key is missing or not numeric, so an object without these
            // fields is rejected rather than filled with zeros.
            double speed = json.getDouble("THROUGHPUT_DOWNLOAD_SPEED");
            double speedBytesOnly = json.getDouble("THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY");
            // has is checked first because optString returns an empty string for a missing key;
            // the check keeps an absent value as null.
            String testServer = (json.has("THROUGHPUT_DOWNLOAD_TEST_SERVER"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_TEST_SERVER") : null;
            String awsDiagnostic = (json.has("THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC") : null;
            int dnsLookupTime = json.getInt("THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME");
            int ttfa = json.getInt("THROUGHPUT_DOWNLOAD_TTFA");
            int ttfb = json.getInt("THROUGHPUT_DOWNLOAD_TTFB");
            long testSize = json.getLong("THROUGHPUT_DOWNLOAD_TEST_SIZE");
            int testStatus = json.getInt("THROUGHPUT_DOWNLOAD_TEST_STATUS");
            String edgeLocation = (json.has("THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION") : null;
            String xCache = (json.has("THROUGHPUT_DOWNLOAD_AWS_X_CACHE"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_AWS_X_CACHE") : null;
            String times = (json.has("THROUGHPUT_DOWNLOAD_TIMES"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_TIMES") : null;
            String cumulativeBytes = (json.has("THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES") : null;
            String events = (json.has("THROUGHPUT_DOWNLOAD_EVENTS"))
                    ? json.optString("THROUGHPUT_DOWNLOAD_EVENTS") : null;

            // The constructor order differs from the read order: test size and status come before
            // the DNS lookup, TTFA and TTFB timings.
            return new ThroughputDownloadResult(
                    base.id,
                    base.taskId,
                    base.taskName,
                    base.endpoint,
                    base.timestamp,
                    base.jobType,
                    speed,
                    speedBytesOnly,
                    testServer,
                    awsDiagnostic,
                    testSize,
                    testStatus,
                    dnsLookupTime,
                    ttfa,
                    ttfb,
                    edgeLocation,
                    xCache,
                    times,
                    cumulativeBytes,
                    events
            );
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public JSONObject toJson(ThroughputDownloadResult result) {
        try {
            // super.toJson writes the header fields, and the entries below are added to that same
            // object.
            JSONObject json = super.toJson(result);
            json.put("THROUGHPUT_DOWNLOAD_SPEED", result.speed);
            json.put("THROUGHPUT_DOWNLOAD_SPEED_TEST_BYTES_ONLY", result.speedTestBytesOnly);

            // Null optional fields are left out rather than written as JSON null, which matches
            // the has checks in fromJsonObject.
            if (result.testServer != null) {
                json.put("THROUGHPUT_DOWNLOAD_TEST_SERVER", result.testServer);
            }
            if (result.awsDiagnostic != null) {
                json.put("THROUGHPUT_DOWNLOAD_AWS_DIAGNOSTIC", result.awsDiagnostic);
            }

            json.put("THROUGHPUT_DOWNLOAD_TEST_SIZE", result.testSize);
            json.put("THROUGHPUT_DOWNLOAD_TEST_STATUS", result.testStatus);
            json.put("THROUGHPUT_DOWNLOAD_DNS_LOOKUP_TIME", result.dnsLookupTime);
            json.put("THROUGHPUT_DOWNLOAD_TTFA", result.ttfa);
            json.put("THROUGHPUT_DOWNLOAD_TTFB", result.ttfb);

            if (result.awsEdgeLocation != null) {
                json.put("THROUGHPUT_DOWNLOAD_AWS_EDGE_LOCATION", result.awsEdgeLocation);
            }
            if (result.awsXCache != null) {
                json.put("THROUGHPUT_DOWNLOAD_AWS_X_CACHE", result.awsXCache);
            }
            if (result.times != null) {
                json.put("THROUGHPUT_DOWNLOAD_TIMES", result.times);
            }
            if (result.cumulativeBytes != null) {
                json.put("THROUGHPUT_DOWNLOAD_CUMULATIVE_BYTES", result.cumulativeBytes);
            }
            if (result.events != null) {
                json.put("THROUGHPUT_DOWNLOAD_EVENTS", result.events);
            }

            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown as it is. The
        // return value is never produced; it only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
