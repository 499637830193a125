/*
 * Values are stored by name, so renaming or removing a constant breaks stored values, while
 * reordering the constants does not.
 */
package com.cyleren

/**
 * What a task can wait for: a Wi-Fi, connection or location state or change. Stored by name.
 */
enum class TriggerType {
    WIFI_CONNECTED,
    WIFI_CONNECTED_TO_SSID,
    WIFI_DISCONNECTED,
    CONNECTION_CHANGED,
    LOCATION_ENABLED_MANDATORY,
    LOCATION_ENABLED_OPTIONAL,
    LOCATION_DISABLED_MANDATORY,
    LOCATION_DISABLED_OPTIONAL,
}
