package com.cyleren

/** The throughput upload runner's helper, handed to [UploadTestRunner.runTest] with each test. */
class UploadHelper
