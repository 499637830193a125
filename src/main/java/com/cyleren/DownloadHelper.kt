package com.cyleren

/** The throughput download tester's helper, handed to [DownloadTester.run] with each test. */
class DownloadHelper
