package com.cyleren

/** Watches a throughput download test for [DownloadTester.run]. */
class DownloadMonitor
