/*
 * Runs one ExoPlayer playback and turns its callbacks into timing and traffic measures. Everything
 * that touches the ExoPlayer goes through handler: loadResource builds it there, the progress
 * thread posts position reads there, and stopPlayback waits there for endWith. The analytics
 * listener keeps the stall state that result reads, and the transfer listener counts HTTP bytes.
 * The traffic monitor and the video info request write the volatile fields from their own threads.
 * The stopped flag makes endWith run once and silences every loop and late post, and it never
 * resets, so one instance plays one resource.
 */
package com.cyleren

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.util.Util
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * The video test's player on ExoPlayer. The job sets it up (config, buffers, settings, listeners,
 * timeouts, progress and traffic threads) and then [loadResource]s the video; the player tells its
 * [listener] how the playback goes and its [eventListener] of the tracks it received.
 *
 * The ExoPlayer lives on the player's [handlerThread], where its callbacks, the progress checks and
 * the timeout runnables run. The playback ends once ([endWith]): played to the test length or to
 * the end, on an ExoPlayer error, on a timeout, or stopped. A loaded player then gives its
 * [listener] the [PlayerResult] of what happened; one stopped before loading gives none.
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
    /**
     * onPosition ends the playback once the position reaches this value, so 0 ends it at the first
     * position check.
     */
    var testLengthMs: Long = 0L

    /** Min buffer, max buffer, buffer for playback, buffer for playback after rebuffer (ms). */
    var loadControlBufferMs: IntArray = IntArray(0)
    /**
     * Its ignoreDeviceScreenResolution flag decides whether track selection is capped to the
     * display, and it also fills usedDeviceResolution in the result.
     */
    var playerSettings: PlayerSettings = PlayerSettings()
    var platform: VideoPlatform = VideoPlatform.UNKNOWN
    var playerApi: String = ""
    var playerCreatedListener: PlayerCreatedListener? = null
    /**
     * Only passed along with the track list; loadResource plays resource.url, not this value.
     */
    var videoUrl: String = ""

    /**
     * Set only by endWith. The progress loop, loadResource's post and onPosition all check it so
     * they do nothing after the end.
     */
    val stopped = AtomicBoolean(false)
    val connectivityChecker = ConnectivityChecker(networkMonitor)

    var playbackStartUptimeMs: Long = 0L
    var initialisationStartUptimeMs: Long = 0L
    var globalTimeoutMs: Long = 0L
    var initialisationTimeoutMs: Long = 0L
    var bufferingTimeoutMs: Long = 0L
    var videoInfoRequestTimeoutMs: Long = 0L

    val threadFactory: ThreadFactory = Executors.defaultThreadFactory()
    /**
     * Started at construction, so every player owns a running thread until endWith quits it.
     */
    val handlerThread = HandlerThread("VIDEO-PLAYER-HANDLER-THREAD").apply { start() }
    val handler = Handler(handlerThread.looper)
    var progressThread: Thread? = null
    /**
     * endWith polls it once more and interrupts its thread.
     */
    var trafficStatsMonitor: TrafficStatsMonitor? = null

    /** What the video info request and the traffic monitor found. */
    @Volatile var mediaHost: String? = null
    @Volatile var mimeType: String? = null
    @Volatile var bytesReceived: Long = 0L
    @Volatile var bytesSent: Long = 0L

    /** Uptime of the first ready state (0 while initialising) and of the running stall (0 if none). */
    var firstReadyUptimeMs: Long = 0L
        private set
    var stallStartUptimeMs: Long = 0L
        private set

    /**
     * Null until loadResource builds it, and endWith gives a result only when it is set.
     */
    private var exoPlayer: ExoPlayer? = null
    /**
     * Holds only finished stalls; result adds the stall still running.
     */
    private var stallingTime = 0L
    private var stallingCount = 0
    /**
     * One [position ms, stall ms] pair per finished stall.
     */
    private val bufferingEvents = JSONArray()
    /**
     * Atomic because the transfer listener adds to it while result reads it on the handler thread.
     */
    private val httpBytes = AtomicLong()
    private var decoderName: String? = null

    /** Reports the playback position to the [listener] while the video plays, every 200 ms. */
    val progressUpdater = Runnable {
        try {
            while (!stopped.get()) {
                // Reads the position on the handler thread, since the ExoPlayer is built on that
                // looper. Before loading, exoPlayer is null and nothing is reported.
                handler.post { exoPlayer?.let { onPosition(it.currentPosition) } }
                // The interrupt from endWith usually lands in this sleep and ends the loop.
                Thread.sleep(200)
            }
        } catch (e: InterruptedException) {
            // Stopped.
        }
    }

    private val analytics = object : AnalyticsListener {
        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            val now = SystemClock.uptimeMillis()
            when (state) {
                // The first READY marks the end of initial buffering, and its time feeds
                // initialBufferingTime.
                Player.STATE_READY -> if (firstReadyUptimeMs == 0L) {
                    firstReadyUptimeMs = now
                    listener?.onVideoBufferingEnd()
                } else if (stallStartUptimeMs > 0L) {
                    stallingTime += now - stallStartUptimeMs
                    bufferingEvents.put(JSONArray().put(eventTime.currentPlaybackPositionMs).put(now - stallStartUptimeMs))
                    stallStartUptimeMs = 0L
                    listener?.onVideoBufferingEnd()
                }
                // BUFFERING before the first READY counts as initial buffering, not as a stall.
                Player.STATE_BUFFERING -> if (firstReadyUptimeMs > 0L) {
                    stallStartUptimeMs = now
                    stallingCount++
                    listener?.onVideoBufferingStart()
                }
                Player.STATE_ENDED -> endWith(null)
            }
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            if (isPlaying) listener?.onVideoPlaying() else listener?.onVideoPaused()
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            // The error's code name is what the listener hears as the error.
            endWith(error.errorCodeName)
        }

        override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, name: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
            decoderName = name
        }

        override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
            // Flattens every track of every group. Example: a video group of 3 tracks and an audio
            // group of 1 give 4 entries.
            val entries = tracks.groups.flatMap { group ->
                (0 until group.length).map {
                    val format = group.getTrackFormat(it)
                    TrackReport.Entry(trackTypeName(group.type), format.sampleMimeType, format.bitrate, format.width, format.height)
                }
            }
            eventListener?.onTracksReceived(videoUrl, entries.toTypedArray())
        }
    }

    /** Counts the bytes that the player's loads read over HTTP as they come, whether a load completes, is cancelled or fails. */
    private val transfers = object : TransferListener {
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
            // Reads that are not from the network, such as local ones, are not counted.
            if (isNetwork) httpBytes.addAndGet(bytesTransferred.toLong())
        }
    }

    /** The resource's stream type by its URL; null for a resource with no URL. */
    fun getMediaSourceType(resource: VideoResource): MediaSourceType? {
        if (!resource.isValid()) return null
        // ExoPlayer infers the type from the URI, for example a path ending in .mpd gives DASH and
        // one ending in .m3u8 gives HLS.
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

    /** Tells the [listener] that the initial buffering began. */
    fun notifyInitialisationStarted() {
        listener?.onVideoBufferingStart()
    }

    /**
     * Builds the ExoPlayer on the handler thread with the job's buffers and settings, and plays the
     * resource. A failure to build or load ends the playback after telling the [eventListener].
     */
    fun loadResource(resource: VideoResource) {
        // Built on the handler thread so that the player's looper and the thread of its callbacks
        // are the same.
        handler.post {
            // A stop that came before this post ran leaves exoPlayer null, so endWith gives no
            // result.
            if (stopped.get()) return@post
            try {
                val trackSelector = DefaultTrackSelector(context)
                // Caps track selection to the physical display size. The true argument allows the
                // orientation to change.
                if (!playerSettings.ignoreDeviceScreenResolution) {
                    trackSelector.parameters =
                        trackSelector.buildUponParameters().setViewportSizeToPhysicalDisplaySize(context, true).build()
                }
                val buffers = loadControlBufferMs
                val player = ExoPlayer.Builder(context)
                    .setLooper(handlerThread.looper)
                    .setTrackSelector(trackSelector)
                    .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(context).setTransferListener(transfers)))
                    .setLoadControl(
                        DefaultLoadControl.Builder()
                            .setBufferDurationsMs(buffers[0], buffers[1], buffers[2], buffers[3])
                            .build(),
                    )
                    .build()
                // Stored before the listeners are added, so a failure further down still ends with
                // a result for the built player.
                exoPlayer = player
                playerCreatedListener?.onPlayerCreated(player)
                // Added before prepare so the first state changes are heard.
                player.addAnalyticsListener(analytics)
                player.setMediaItem(MediaItem.fromUri(resource.url))
                player.prepare()
                player.play()
            } catch (e: Exception) {
                eventListener?.onException(e)
                endWith(null)
            }
        }
    }

    /** Ends the playback: the player stops and its [eventListener] hears it finished. */
    fun endPlayback() {
        // stopPlayback waits for endWith, so the result reaches the listener before
        // onPlaybackFinished. After the handler thread has quit, only the finish is sent.
        stopPlayback()
        eventListener?.onPlaybackFinished()
    }

    override fun stopPlayback() {
        // Runs endWith on the handler thread, where the ExoPlayer's other callbacks run.
        onHandlerThread { endWith(null) }
    }

    /**
     * Ends the playback once, on the handler thread: the [listener] hears the error if there is
     * one, then a loaded player's result, and the progress and traffic threads and the handler
     * thread stop.
     */
    fun endWith(error: String?) {
        // Only the first caller continues. For example, a STATE_ENDED followed by a stopPlayback
        // gives one result.
        if (stopped.getAndSet(true)) return
        if (error != null) listener?.onVideoError(error)
        exoPlayer?.let { player ->
            trafficStatsMonitor?.poll()
            // The result is read before release, because it queries the player.
            val result = result(player)
            player.release()
            listener?.onVideoResult(result)
        }
        progressThread?.interrupt()
        trafficStatsMonitor?.thread?.interrupt()
        // quitSafely still runs the messages already due, drops later ones, and makes later posts
        // return false.
        handlerThread.quitSafely()
    }

    private fun onPosition(positionMs: Long) {
        if (stopped.get()) return
        listener?.onVideoCurrentPositionUpdate(positionMs)
        // Example: with testLengthMs 30000, a position of 30150 ends the playback.
        if (positionMs >= testLengthMs) endWith(null)
    }

    /** Runs [block] on the handler thread and waits for it; not at all once that thread has quit. */
    private fun onHandlerThread(block: () -> Unit) {
        // Runs inline on the handler thread, because waiting there for its own post would never
        // return.
        if (Looper.myLooper() == handlerThread.looper) {
            block()
        } else {
            val task = FutureTask(block)
            // get rethrows any failure in the block, wrapped in an ExecutionException.
            if (handler.post(task)) task.get()
        }
    }

    private fun result(player: ExoPlayer): PlayerResult {
        val now = SystemClock.uptimeMillis()
        // A stall still running at the end counts up to now.
        val openStall = if (stallStartUptimeMs > 0L) now - stallStartUptimeMs else 0L
        return PlayerResult(
            videoDuration = player.duration.takeIf { it != C.TIME_UNSET } ?: 0L,
            initialBufferingTime = if (firstReadyUptimeMs > 0L) firstReadyUptimeMs - initialisationStartUptimeMs else 0L,
            stallingTime = stallingTime + openStall,
            stallingCount = stallingCount,
            playingTime = player.currentPosition,
            bufferingEvents = bufferingEvents.toString(),
            isLive = player.isCurrentMediaItemLive,
            networkDataUsage = bytesReceived + bytesSent,
            httpDataUsage = httpBytes.get(),
            bytesReceived = bytesReceived,
            bytesSent = bytesSent,
            mediaHost = mediaHost,
            mimeType = mimeType,
            videoWidth = player.videoSize.width,
            videoHeight = player.videoSize.height,
            decoderName = decoderName,
            usedDeviceResolution = !playerSettings.ignoreDeviceScreenResolution,
        )
    }

    /**
     * Track types other than video, audio and text are reported as "other".
     */
    private fun trackTypeName(type: Int): String = when (type) {
        C.TRACK_TYPE_VIDEO -> "video"
        C.TRACK_TYPE_AUDIO -> "audio"
        C.TRACK_TYPE_TEXT -> "text"
        else -> "other"
    }
}
