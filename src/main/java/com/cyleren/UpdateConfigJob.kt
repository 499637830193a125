/*
 * Asks the data centre for a new configuration at most about once a day and reports a result
 * whether or not a request is made. start builds a query URL from device, app, telephony, locale
 * and dependency details. It then checks the stored sync timestamp, and when a sync is due and
 * credentials exist, it sends the request through the shared httpClient with components as its
 * listener. Finally it records an UpdateConfigResult and hands it to the result listener before
 * and after finish.
 */
package com.cyleren

import android.os.Build
import android.text.format.DateUtils
import java.net.URLEncoder

internal class UpdateConfigJob(
    val components: ConfigJobContext,
    val clock: Clock,
    jobScheduler: JobScheduler
) : Task(jobScheduler)
{
    override val jobKey = RandomStrings.generate(1)

    override fun start(taskId: Long, taskName: String, dataEndpoint: String, isManualExecution: Boolean) {
        super.start(taskId, taskName, dataEndpoint, isManualExecution)
        val start = clock.currentTimeMillis()
        val request = components.configRequest
        val dataCentreConfig = request.dataCentreProvider.get()
        // Without a data centre config the URL is an empty string; the request below is still sent
        // if a sync is due and credentials exist.
        val url = dataCentreConfig?.let {
            // Only the model is URL-encoded here; every other value goes into the query as it is.
            val deviceModelEncoded = URLEncoder.encode(Build.MODEL, "UTF-8")
            // buildMap keeps insertion order, so the parameters appear in the URL in the order
            // they are put here; filterValues removes entries whose source returned null.
            val urlParams = buildMap<String, String?> {
                put("dc_vrs_code", "87.6.2")
                put("android_sdk", request.buildInfo.sdkVersion.toString())
                put("model", deviceModelEncoded)

                val appInfo = request.appInfo
                // A blank package name is filled in from the context and written back to appInfo,
                // so later reads of appInfo also see it.
                if (appInfo.packageName.isBlank()) {
                    appInfo.packageName = appInfo.context.packageName
                }
                put("package_name", appInfo.packageName)
                put("android_target_sdk", request.appInfo.targetSdkVersion().toString())
                put("client_vrs_code", request.appInfo.versionCode().toString())
                put("app_vrs_code", request.appInfo.versionCode().toString())

                put("network_id_sim", request.telephony().simOperator())
                put("network_id", request.telephony().networkOperator())

                put("sdk_generation", "4")

                // The config hash is sent only when a config is stored, and the device id time
                // only when device ids are enabled.
                if (request.configStore.hasConfig()) {
                    put("config_hash", request.configStore.config().hash)
                }

                if (request.deviceIdSettings.isEnabled()) {
                    put("device_id_time", request.sdkInfo.deviceIdTime())
                }

                put("exoplayer_version", request.dependencyChecker.getVersion(Dependency.EXOPLAYER))
                // Availability is sent as 1 or 0 rather than true or false.
                put("exoplayer_dash_available", (if (request.dependencyChecker.isAvailable(Dependency.EXOPLAYER_DASH)) 1 else 0).toString())
                put("exoplayer_hls_available", (if (request.dependencyChecker.isAvailable(Dependency.EXOPLAYER_HLS)) 1 else 0).toString())

                request.telephony().apn()?.let {
                    put("apn", it)
                }

                request.localeProvider.locale()?.let {
                    put("locale", it)
                }
            }.filterValues { it != null }

            buildString {
                val baseConfig = request.dataCentreProvider.get()
                append("${baseConfig?.baseUrl}/config/back")
                // The first parameter is prefixed with ? and each later one with &, for example
                // base/config/back?k1=v1&k2=v2.
                var urlParamPosition = 0
                for ((key, value) in urlParams) {
                    if (urlParamPosition != 0) {
                        append("&")
                    } else {
                        append("?")
                    }
                    urlParamPosition++
                    append("$key=$value")
                }
            }
        } ?: ""

        val syncState = components.syncState
        val now = syncState.clock.currentTimeMillis()
        val timestamps = syncState.timestamps
        syncState.refresh()
        // When no timestamp is stored, the isPopulated check below forces a sync whatever this
        // value is.
        val sinceLastSync = now - timestamps.getLong(ConfigJobContext.SYNC_KEY)

        // sync when nothing is stored yet or the last sync is at least a day old
        if (!syncState.timestamps.isPopulated() || sinceLastSync >= DateUtils.DAY_IN_MILLIS) {
            val credentials = components.credentialsProvider.get()
            if (credentials != null) {
                // The listener is attached only for this call and detached right after, so
                // components receives only the callbacks that arrive while this request is in
                // progress.
                components.httpClient.setListener(components)
                val headers = hashMapOf<String, String>().apply {
                    put("X-CLIENT-ID", credentials.clientId)
                    put("X-CLIENT-SECRET", credentials.clientSecret)
                    put("Accept", "application/json; version=1.0")
                }
                components.httpClient.request(url, headers, 0)
                components.httpClient.setListener(null)
            }
        }

        // The result keeps the start time captured at the top of start and is built even when no
        // request was sent.
        updateConfigResult = UpdateConfigResult(id, currentTaskName(), start)

        resultListener?.onResultReady(jobKey, updateConfigResult)
        super.finish(taskId, taskName)
        resultListener?.onJobFinished(jobKey, updateConfigResult)
    }

    lateinit var updateConfigResult : UpdateConfigResult
}
