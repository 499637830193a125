/*
 * Holds what every YouTube parser works with and turns a player_response text into a
 * PlayerResponse. Subclasses implement parse, find the player_response JSON in a fetched body and
 * pass it to parsePlayerResponse. That method never throws for bad input. A null or malformed text
 * becomes a DefaultNamed. Missing parts become nulls or empty format lists, so callers always get
 * a response object.
 */
package com.cyleren;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the YouTube parsers: it keeps what a parse of the video at {@code url} goes with (the
 * config, the fetcher, the info source, the metrics and the time mark) and reads a player_response
 * JSON into a {@link PlayerResponse}. Each parser's {@link #parse} finds that JSON in a body.
 */
public abstract class BaseYouTubeParser {
    /**
     * Set once by the constructor and public, so subclasses and callers read them directly.
     */
    public final ParserConfig config;
    public final HttpFetcher fetcher;
    public final String url;
    public final YouTubeInfoSourceDelegate infoSource;
    public final VideoMetrics metrics;
    public final TimeMark timeMark;

    protected BaseYouTubeParser(ParserConfig config, HttpFetcher fetcher, String url,
                                YouTubeInfoSourceDelegate infoSource, VideoMetrics metrics,
                                TimeMark timeMark) {
        this.config = config;
        this.fetcher = fetcher;
        this.url = url;
        this.infoSource = infoSource;
        this.metrics = metrics;
        this.timeMark = timeMark;
    }

    public abstract PlayerResponse parse(String body);

    /** A null or unparsable player_response gives a {@link DefaultNamed}. */
    protected final PlayerResponse parsePlayerResponse(String playerResponse) {
        // Null is caught before parsing, since the JSONObject constructor would not accept it.
        if (playerResponse == null) {
            return new DefaultNamed();
        }

        try {
            JSONObject json = new JSONObject(playerResponse);
            // optJSONObject gives null when the key is absent or holds something other than an
            // object.
            JSONObject playability = json.optJSONObject("playabilityStatus");
            JSONObject streamingData = json.optJSONObject("streamingData");
            if (streamingData == null) {
                streamingData = new JSONObject();
            }
            // The status is null when there is no playabilityStatus object, and each field is null
            // when its key is absent.
            return new PlayerResponse(
                    playability == null ? null : playability.optString("status", null),
                    formats(streamingData.optJSONArray("formats")),
                    formats(streamingData.optJSONArray("adaptiveFormats")),
                    streamingData.optString("hlsManifestUrl", null),
                    streamingData.optString("dashManifestUrl", null));
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since the opt reads do not, so
            // malformed text, e.g. "{", ends up here.
            return new DefaultNamed();
        }
    }

    private static List<PlayerResponse.Format> formats(JSONArray array) {
        List<PlayerResponse.Format> formats = new ArrayList<>();
        // A missing format array gives an empty list, never null.
        if (array == null) {
            return formats;
        }

        // Entries that are not objects are skipped, e.g. [{"url": "u"}, 5] gives one Format with
        // url "u" and null mimeType and quality.
        for (int i = 0; i < array.length(); i++) {
            JSONObject format = array.optJSONObject(i);
            if (format != null) {
                formats.add(new PlayerResponse.Format(format.optString("url", null),
                        format.optString("mimeType", null), format.optString("quality", null)));
            }
        }
        return formats;
    }
}
