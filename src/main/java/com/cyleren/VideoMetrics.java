package com.cyleren;

/**
 * Where a YouTube parser records its metrics. The parsers only keep it; they call nothing on it.
 */
public interface VideoMetrics {
}
