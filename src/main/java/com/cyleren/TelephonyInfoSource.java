package com.cyleren;

/**
 * Marks a source of telephony information handed to a {@link DeviceInfoCollector}; it has no
 * members of its own.
 */
public interface TelephonyInfoSource {
}
