/*
 * Nests data classes whose every parameter has a default, so JobConfig() alone gives a full config
 * and copy can change one part.
 */
package com.cyleren

/**
 * What the SDK's config sets for its test jobs: the throughput download and video tests under
 * [testConfig], the throughput upload test under [throughputTestConfig]; [useJobService] sends the
 * SDK's actions to a scheduled job rather than a started service. Every part has defaults.
 */
data class JobConfig(
    val testConfig: TestConfig = TestConfig(),
    val throughputTestConfig: ThroughputTestConfig = ThroughputTestConfig(),
    val useJobService: Boolean = true,
) {
    fun shouldUseJobService(): Boolean = useJobService
}

/**
 * Groups the download and video test configs under testConfig.
 */
data class TestConfig(
    val throughputDownload: DownloadTestConfig = DownloadTestConfig(),
    val video: VideoTestConfig = VideoTestConfig(),
)

/**
 * Wraps the upload test config.
 */
data class ThroughputTestConfig(
    val uploadConfig: UploadTestConfig = UploadTestConfig(),
)
