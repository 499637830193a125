package com.cyleren

/** A throughput test's result, as the download and upload jobs name it. */
typealias ThroughputResult = PingResult
