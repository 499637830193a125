package com.cyleren;

/**
 * Where a YouTube parser's video info comes from. The parsers only keep it; they call nothing on
 * it.
 */
public interface YouTubeInfoSourceDelegate {
}
