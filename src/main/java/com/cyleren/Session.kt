package com.cyleren

/**
 * A test session, on the network seen through [networkMonitor], keeping its data in [resultStore].
 */
class Session(val networkMonitor: NetworkMonitor, val resultStore: ResultStore)
