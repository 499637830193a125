package com.cyleren

import android.content.Context
import android.net.Uri
import android.os.HandlerThread
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The video test's player on ExoPlayer. The job sets it up (config, buffers, settings, listeners,
 * timeouts, progress and traffic threads) and then [loadResource]s the video; the player tells its
 * [listener] how the playback goes and its [eventListener] when it ends. Its timeout runnables run
 * on its [handlerThread], which [stopPlayback] ends.
 *
 * A skeleton for now, until a later issue plays on the real ExoPlayer: [loadResource],
 * [notifyInitialisationStarted] and the [progressUpdater] do nothing yet. What works: the stream
 * type of a resource, the logged events and errors going to the [listener], [endPlayback] stopping
 * and telling the [eventListener], and the connection check.
 */
class VideoPlayer(
    val context: Context,
    val timeSource: TimeSource,
    val eventHandler: EventHandler,
    val deviceInfo: DeviceInfo,
    val libraryChecker: LibraryChecker,
    val networkMonitor: NetworkMonitor,
    val metrics: MetricsRecorder,
    val resourceProvider: ResourceProvider,
    val clock: Clock,
    val dataUsageSettings: DataUsageSettings,
    val reflectionSettings: ReflectionConfig?,
    val streamResultSettings: StreamResultSettings,
) : BaseVideoPlayer() {
    lateinit var playerConfig: VideoPlayerConfig
    var testLengthMs: Long = 0L

    /** Min buffer, max buffer, buffer for playback, buffer for playback after rebuffer (ms). */
    var loadControlBufferMs: IntArray = IntArray(0)
    var playerSettings: PlayerSettings = PlayerSettings()
    var platform: VideoPlatform = VideoPlatform.UNKNOWN
    var playerApi: String = ""
    var playerCreatedListener: PlayerCreatedListener? = null
    var videoUrl: String = ""

    val stopped = AtomicBoolean(false)
    val connectivityChecker = ConnectivityChecker(networkMonitor)

    var playbackStartUptimeMs: Long = 0L
    var initialisationStartUptimeMs: Long = 0L
    var globalTimeoutMs: Long = 0L
    var initialisationTimeoutMs: Long = 0L
    var bufferingTimeoutMs: Long = 0L
    var videoInfoRequestTimeoutMs: Long = 0L

    val threadFactory: ThreadFactory = Executors.defaultThreadFactory()
    val handlerThread = HandlerThread("VIDEO-PLAYER-HANDLER-THREAD").apply { start() }
    var progressThread: Thread? = null

    /** Reports the playback position to the [listener] while the video plays. */
    val progressUpdater = Runnable {}
    var trafficStatsMonitor: TrafficStatsMonitor? = null

    /** The resource's stream type by its URL; null for a resource with no URL. */
    fun getMediaSourceType(resource: VideoResource): MediaSourceType? {
        if (!resource.isValid()) return null
        return when (Util.inferContentType(Uri.parse(resource.url))) {
            C.CONTENT_TYPE_DASH -> MediaSourceType.DASH
            C.CONTENT_TYPE_HLS -> MediaSourceType.HLS
            else -> MediaSourceType.OTHER
        }
    }

    fun logEvent(name: String, value: Any?) {
        listener?.onCustomEvent(CustomEvent(name, value))
    }

    fun onPlaybackError(reason: String) {
        listener?.onVideoError(reason)
    }

    /** Tells that the player's initialisation started. */
    fun notifyInitialisationStarted() {}

    /** Loads the resource into ExoPlayer and plays it. */
    fun loadResource(resource: VideoResource) {}

    /** Ends the playback: the player stops and its [eventListener] hears it finished. */
    fun endPlayback() {
        stopPlayback()
        eventListener?.onPlaybackFinished()
    }

    override fun stopPlayback() {
        stopped.set(true)
        progressThread?.interrupt()
        trafficStatsMonitor?.thread?.interrupt()
        handlerThread.quitSafely()
    }
}
