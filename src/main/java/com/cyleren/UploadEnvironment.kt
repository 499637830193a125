package com.cyleren

/** The environment of a throughput upload test, handed to [UploadTestRunner.runTest] with each test. */
class UploadEnvironment
