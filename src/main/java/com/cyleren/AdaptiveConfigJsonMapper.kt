package com.cyleren

import org.json.JSONException
import org.json.JSONObject

/**
 * Maps AdaptiveConfig to and from JSON with snake_case keys. Each key string must match between
 * toJson and fromJson, or that value quietly reverts to the fallback on read.
 */
class AdaptiveConfigJsonMapper(private val listener: LifecycleListener) {

    /**
     * org.json rejects NaN and infinite numbers with JSONException. So one non-finite float
     * replaces the whole object with FallbackJson.create(listener) rather than leaving it half
     * written.
     */
    fun toJson(input: AdaptiveConfig): JSONObject = try {
        JSONObject().apply {
            put("min_duration_for_quality_increase_ms", input.minDurationForQualityIncreaseMs)
            put("max_duration_for_quality_decrease_ms", input.maxDurationForQualityDecreaseMs)
            put("min_duration_to_retain_after_discard_ms", input.minDurationToRetainAfterDiscardMs)
            put("bandwidth_fraction", input.bandwidthFraction)
            put("initial_bitrate_estimate", input.initialBitrateEstimate)
            put("sliding_window_max_weight", input.slidingWindowMaxWeight)
            put("bandwidth_override", input.bandwidthOverride)
            put("initial_bitrate_estimate_wifi", input.initialBitrateEstimateWifi)
            put("initial_bitrate_estimate_2g", input.initialBitrateEstimate2G)
            put("initial_bitrate_estimate_3g", input.initialBitrateEstimate3G)
            put("initial_bitrate_estimate_lte", input.initialBitrateEstimateLte)
            put("initial_bitrate_estimate_5g", input.initialBitrateEstimate5G)
            put("initial_bitrate_estimate_5g_sa", input.initialBitrateEstimate5GSa)
            put("initial_bitrate_estimate_5g_nsa", input.initialBitrateEstimate5GNsa)
            put("initial_bitrate_estimate_5g_mmwave", input.initialBitrateEstimate5GMmWave)
            put("live_target_offset_ms", input.liveTargetOffsetMs)
            put("live_min_offset_ms", input.liveMinOffsetMs)
            put("live_max_offset_ms", input.liveMaxOffsetMs)
            put("ignore_device_screen_resolution", input.ignoreDeviceScreenResolution)
            put("live_min_playback_speed", input.liveMinPlaybackSpeed)
            put("live_max_playback_speed", input.liveMaxPlaybackSpeed)
        }
    } catch (e: JSONException) {
        FallbackJson.create(listener)
    }

    /**
     * Null input returns fallback unchanged. An absent key keeps the fallback's field, so a
     * partial object overrides only the keys it names.
     */
    fun fromJson(input: JSONObject?, fallback: AdaptiveConfig): AdaptiveConfig {
        if (input == null) {
            return fallback
        }

        return try {
            AdaptiveConfig(
                minDurationForQualityIncreaseMs = when {
                    input.has("min_duration_for_quality_increase_ms") -> input.optInt("min_duration_for_quality_increase_ms")
                    else -> fallback.minDurationForQualityIncreaseMs
                },
                maxDurationForQualityDecreaseMs = when {
                    input.has("max_duration_for_quality_decrease_ms") -> input.optInt("max_duration_for_quality_decrease_ms")
                    else -> fallback.maxDurationForQualityDecreaseMs
                },
                minDurationToRetainAfterDiscardMs = when {
                    input.has("min_duration_to_retain_after_discard_ms") -> input.optInt("min_duration_to_retain_after_discard_ms")
                    else -> fallback.minDurationToRetainAfterDiscardMs
                },
                bandwidthFraction = input.optNullableFloat("bandwidth_fraction")
                    ?: fallback.bandwidthFraction,
                initialBitrateEstimate = when {
                    input.has("initial_bitrate_estimate") -> input.optLong("initial_bitrate_estimate")
                    else -> fallback.initialBitrateEstimate
                },
                slidingWindowMaxWeight = when {
                    input.has("sliding_window_max_weight") -> input.optInt("sliding_window_max_weight")
                    else -> fallback.slidingWindowMaxWeight
                },
                bandwidthOverride = when {
                    input.has("bandwidth_override") -> input.optInt("bandwidth_override")
                    else -> fallback.bandwidthOverride
                },
                initialBitrateEstimateWifi = when {
                    input.has("initial_bitrate_estimate_wifi") -> input.optLong("initial_bitrate_estimate_wifi")
                    else -> fallback.initialBitrateEstimateWifi
                },
                initialBitrateEstimate2G = when {
                    input.has("initial_bitrate_estimate_2g") -> input.optLong("initial_bitrate_estimate_2g")
                    else -> fallback.initialBitrateEstimate2G
                },
                initialBitrateEstimate3G = when {
                    input.has("initial_bitrate_estimate_3g") -> input.optLong("initial_bitrate_estimate_3g")
                    else -> fallback.initialBitrateEstimate3G
                },
                initialBitrateEstimateLte = when {
                    input.has("initial_bitrate_estimate_lte") -> input.optLong("initial_bitrate_estimate_lte")
                    else -> fallback.initialBitrateEstimateLte
                },
                initialBitrateEstimate5G = when {
                    input.has("initial_bitrate_estimate_5g") -> input.optLong("initial_bitrate_estimate_5g")
                    else -> fallback.initialBitrateEstimate5G
                },
                initialBitrateEstimate5GNsa = when {
                    input.has("initial_bitrate_estimate_5g_nsa") -> input.optLong("initial_bitrate_estimate_5g_nsa")
                    else -> fallback.initialBitrateEstimate5GNsa
                },
                initialBitrateEstimate5GSa = when {
                    input.has("initial_bitrate_estimate_5g_sa") -> input.optLong("initial_bitrate_estimate_5g_sa")
                    else -> fallback.initialBitrateEstimate5GSa
                },
                initialBitrateEstimate5GMmWave = when {
                    input.has("initial_bitrate_estimate_5g_mmwave") -> input.optLong("initial_bitrate_estimate_5g_mmwave")
                    else -> fallback.initialBitrateEstimate5GMmWave
                },
                liveTargetOffsetMs = when {
                    input.has("live_target_offset_ms") -> input.optLong("live_target_offset_ms")
                    else -> fallback.liveTargetOffsetMs
                },
                liveMinOffsetMs = when {
                    input.has("live_min_offset_ms") -> input.optLong("live_min_offset_ms")
                    else -> fallback.liveMinOffsetMs
                },
                liveMaxOffsetMs = when {
                    input.has("live_max_offset_ms") -> input.optLong("live_max_offset_ms")
                    else -> fallback.liveMaxOffsetMs
                },
                ignoreDeviceScreenResolution = when {
                    input.has("ignore_device_screen_resolution") -> input.optBoolean("ignore_device_screen_resolution")
                    else -> fallback.ignoreDeviceScreenResolution
                },
                liveMinPlaybackSpeed = input.optNullableFloat("live_min_playback_speed")
                    ?: fallback.liveMinPlaybackSpeed,
                liveMaxPlaybackSpeed = input.optNullableFloat("live_max_playback_speed")
                    ?: fallback.liveMaxPlaybackSpeed,
            )
        } catch (e: JSONException) {
            "Can't mapTo() to AdaptiveConfig for input: $input".e()
            // A JSONException discards every field parsed so far. The error is logged,
            // listener.onPause() is called, and the whole fallback is returned.
            listener.onPause()
            fallback
        }
    }
}
