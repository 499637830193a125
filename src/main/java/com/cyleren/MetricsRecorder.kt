package com.cyleren

/**
 * Where the video player records its metrics. The player only keeps it; it calls nothing on it.
 */
interface MetricsRecorder
