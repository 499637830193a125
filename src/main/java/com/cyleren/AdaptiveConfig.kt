package com.cyleren

import java.io.Serializable

/**
 * Adaptive bitrate configuration
 */
data class AdaptiveConfig(
    /**
     * The minimum duration of buffered content before increasing video quality
     */
    val minDurationForQualityIncreaseMs: Int,
    /**
     * The maximum duration of buffered content for decreasing video quality
     */
    val maxDurationForQualityDecreaseMs: Int,
    /**
     * The minimum duration of content to keep in the buffer when discarding
     */
    val minDurationToRetainAfterDiscardMs: Int,
    /**
     * The bandwidth fraction to use for video ABR
     */
    val bandwidthFraction: Float,
    /**
     * The value to use as the initial bitrate estimate
     */
    val initialBitrateEstimate: Long,
    /**
     * The maximum weight of the sliding window
     */
    val slidingWindowMaxWeight: Int,

    /**
     * Initial Bitrate estimate override value
     */
    val bandwidthOverride: Int,
    /**
     * The value to use as the initial bitrate estimate on wifi connections
     */
    val initialBitrateEstimateWifi: Long,

    /**
     *  the value to use as the initial bitrate estimate for 2G network
     */
    val initialBitrateEstimate2G: Long,

    /**
     * the value to use as the initial bitrate estimate for 3G network
     */
    val initialBitrateEstimate3G: Long,

    /**
     * the value to use as the initial bitrate estimate for 4G network
     */
    val initialBitrateEstimateLte: Long,
    /**
     * the value to use as the initial bitrate estimate for 5G network
     */
    val initialBitrateEstimate5G: Long,
    /**
     * the value to use as the initial bitrate estimate for 5G NSA connections
     */
    val initialBitrateEstimate5GNsa: Long,
    /**
     * the value to use as the initial bitrate estimate for 5G SA connections
     */
    val initialBitrateEstimate5GSa: Long,
    /**
     * the value to use as the initial bitrate estimate for 5G mmWave connections
     */
    val initialBitrateEstimate5GMmWave: Long,

    /**
     * Live target offset in ms
     */
    val liveTargetOffsetMs: Long,

    /**
     * Live minimum offset in ms
     */
    val liveMinOffsetMs: Long,

    /**
     * Live maximum offset in ms
     */
    val liveMaxOffsetMs: Long,
    val ignoreDeviceScreenResolution: Boolean,

    /**
     * Live minimum playback speed
     */
    val liveMinPlaybackSpeed: Float,
    /**
     * Live maximum playback speed
     */
    val liveMaxPlaybackSpeed: Float
) : Serializable
