/*
 * Parses a form-encoded response body: it pulls out the player_response parameter and hands it to
 * the base parser.
 */
package com.cyleren;

import android.net.Uri;
import android.text.TextUtils;

public final class YouTubePlayerResponseParser extends BaseYouTubeParser {

    public YouTubePlayerResponseParser(ParserConfig config, HttpFetcher fetcher,
                                    String url, YouTubeInfoSourceDelegate youTubeInfoSourceDelegate, VideoMetrics metrics, TimeMark timeMark) {
        super(config, fetcher, url, youTubeInfoSourceDelegate, metrics, timeMark);
    }

    @Override
    public final PlayerResponse parse(String body) {
        // A null or empty body yields a default response without any parsing.
        if (TextUtils.isEmpty(body)) {
            return new DefaultNamed();
        }

        // The "?" prefix makes Uri treat the body as a query string, so "a=1&player_response=X"
        // yields X, decoded. An absent parameter passes null on.
        return parsePlayerResponse(Uri.parse("?" + body).getQueryParameter("player_response"));
    }
}
