package com.cyleren

import org.json.JSONException
import org.json.JSONObject

class RecentLocationTask(
    private val clock: Clock,
    private val dataSources: DataSources,
    private val publicIpRepository: PublicIpRepository,
    dependencies: TaskDependencies,
) : Task(dependencies) {

    override val taskName: String = RandomStrings.get(22)

    override fun run(
        cellTaskId: Long,
        cellTaskScheduleName: String,
        dataEndpoint: String,
        isManualExecution: Boolean
    ) {
        super.run(cellTaskId, cellTaskScheduleName, dataEndpoint, isManualExecution)

        val hasRecentLocation = dataSources.locationRepository().hasRecentLocation(clock, settings().freshness.locationMaxAge)
        val hasRecentLocationFromPublicIp = publicIpRepository.hasRecentData(clock)

        // Fails only when both the location and the public IP data are stale or absent; either one
        // alone is enough.
        if (!hasRecentLocation && !hasRecentLocationFromPublicIp) {
            super.reportFailure(cellTaskId, cellTaskScheduleName)

            listener?.onResult(taskName, "[$cellTaskScheduleName:$cellTaskId] Does not have a recent location or recent public ip")
            return
        }

        super.reportSuccess(cellTaskId, cellTaskScheduleName)

        listener?.onResult(taskName)
    }

    private fun PublicIpRepository.hasRecentData(clock: Clock): Boolean {
        val json = lastPublicIpJson().takeIf { it.isNotBlank() } ?: return false
        return try {
            // Expects {"1": {"time": ...}}, and a missing key throws JSONException, which counts
            // as not recent. For example, with now 100000 and maxAgeMs 60000, times from 40000 up
            // pass; 0 never does.
            JSONObject(json)["1"].let { (it as JSONObject).getLong("time") }
                .let { it > 0L && it >= (clock.currentTimeMillis() - settings().freshness.publicIp.maxAgeMs) }
        } catch (e: JSONException) {
            false
        }
    }
}
