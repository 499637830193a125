/*
 * Builds a traceroute configuration from a JSON object by laying each field that is present over a
 * fallback configuration. A key that is absent keeps the fallback value. A null object, or a JSON
 * error, returns the fallback unchanged, and on an error the logger is notified first.
 */
package com.cyleren;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EndpointConfigParser {
    public final LifecycleListener logger;

    public EndpointConfigParser(LifecycleListener logger) {
        this.logger = logger;
    }

    /**
     * The fallback is read for every absent field, so it must be non-null whenever json is
     * non-null.
     */
    public TracerouteConfig parse(JSONObject json, TracerouteConfig fallback) {
        if (json == null) {
            return fallback;
        }

        try {
            JSONArray endpointsJson = json.optJSONArray("endpoints");
            // The has check makes an absent key yield null, which then falls through to the
            // fallback; optInt alone would give 0 and override it.
            Integer maxHops = json.has("max_hops") ? json.optInt("max_hops") : null;
            Integer sendRequestNumberTimes = json.has("send_request_number_times") ? json.optInt("send_request_number_times") : null;
            Long minWaitResponseMs = json.has("min_wait_response_ms") ? json.optLong("min_wait_response_ms") : null;
            Long maxWaitResponseMs = json.has("max_wait_response_ms") ? json.optLong("max_wait_response_ms") : null;

            // An endpoints value that is absent or not an array makes optJSONArray return null, so
            // the fallback list is kept.
            List<String> endpoints = endpointsJson == null ? null : JsonArrays.toList(endpointsJson);

            return new TracerouteConfig(
                endpoints != null ? endpoints : fallback.endpoints,
                maxHops != null ? maxHops : fallback.maxHops,
                sendRequestNumberTimes != null ? sendRequestNumberTimes : fallback.sendRequestNumberTimes,
                minWaitResponseMs != null ? minWaitResponseMs : fallback.minWaitResponseMs,
                maxWaitResponseMs != null ? maxWaitResponseMs : fallback.maxWaitResponseMs
            );
        } catch (JSONException e) {
            // The error is reported through onStop, and no exception leaves the method.
            logger.onStop();
            return fallback;
        }
    }
}
