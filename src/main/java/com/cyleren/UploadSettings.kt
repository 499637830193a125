package com.cyleren

import android.content.Context

/**
 * What the test jobs need from their environment: the app's context, the throughput testers'
 * helpers and the video test's settings and resource getters.
 */
class UploadSettings(
    val context: Context,
    val downloadHelper: DownloadHelper = DownloadHelper(),
    val downloadMonitor: DownloadMonitor = DownloadMonitor(),
    val uploadHelper: UploadHelper = UploadHelper(),
    val uploadEnvironment: UploadEnvironment = UploadEnvironment(),
    val dataUsageSettings: DataUsageSettings = DataUsageSettings(),
    val reflectionSettings: ReflectionConfig? = null,
    val streamResultSettings: StreamResultSettings = StreamResultSettings(),
    val resourceGetterFactory: ResourceGetterFactory = ResourceGetterFactory(context),
)
