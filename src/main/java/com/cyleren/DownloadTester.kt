/*
 * A stateless object. modeFor maps a network type through ThroughputUtils. run builds the target
 * URL, streams it through one ThroughputMeter, and then copies the meter's totals into the
 * DownloadStats.
 */
package com.cyleren

import java.net.MalformedURLException
import java.net.URL

/** Runs throughput download tests. */
object DownloadTester {
    /** The mode the tester runs in on a network type: its network class. */
    fun modeFor(networkType: Int): Int = ThroughputUtils.networkClass(networkType)

    /**
     * Downloads [url] (with [parameter] as its query, if any) over the [stats]' thread count of
     * connections, until each body ends or [limit] bytes have come in all, and writes what it
     * measured into [stats]: OK once any byte came, else the code stays as it was.
     */
    fun run(
        networkType: Int,
        mode: Int,
        limit: Int,
        url: String,
        parameter: String?,
        stats: DownloadStats,
        downloadHelper: DownloadHelper,
        downloadMonitor: DownloadMonitor,
    ) {
        val target = try {
            // The parameter becomes the whole query after "?", joined as given with no encoding.
            URL(if (parameter == null) url else "$url?$parameter")
        } catch (e: MalformedURLException) {
            stats.errorCount = stats.threadCount // no connection could be made
            return
        }
        val meter = ThroughputMeter(networkType)
        // Every reader adds to the meter's single atomic byte counter, so the limit bounds the
        // total over all readers, not each one.
        meter.run(stats.threadCount, 0) {
            // use closes the stream even when a read throws.
            meter.open(target).inputStream.use { input ->
                val buffer = ByteArray(ThroughputMeter.BUFFER_SIZE)
                while (!meter.done.get()) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        break
                    }
                    // With a limit of 10,485,760 bytes, the read that brings the total to that or
                    // past it sets done. A reader already inside read still adds its bytes, so the
                    // total can pass the limit by up to one buffer per reader.
                    if (meter.bytes.addAndGet(read.toLong()) >= limit) {
                        meter.done.set(true)
                    }
                }
            }
        }
        val addresses = ThroughputMeter.addresses(target)
        stats.clientAddress = addresses[0]
        stats.serverAddress = addresses[1]
        stats.serverName = target.host
        stats.averageSpeed = meter.averageSpeed
        stats.maxSpeed = meter.peakSpeed
        stats.sampleCount = meter.speeds.size
        stats.errorCount = meter.errors.get()
        stats.speedSamples = meter.speeds.toTypedArray()
        stats.timeSamples = meter.times.toTypedArray()
        // Any byte at all counts as OK; with none, the code passed in at construction stays.
        if (meter.bytes.get() > 0) {
            stats.resultCode = ResultCode.OK.code()
        }
    }
}
