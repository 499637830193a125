/*
 * The names match NetworkInfo.State one for one, so the network monitor maps states by name.
 */
package com.cyleren

/**
 * The state of the device's network connection.
 */
enum class NetworkState {
    CONNECTING,
    CONNECTED,
    SUSPENDED,
    DISCONNECTING,
    DISCONNECTED,
    UNKNOWN,
}
