/*
 * Runs one video streaming test as a job. start() picks a weighted config item, maps its platform
 * name to a VideoPlatform and builds the matching resource getters. It then resolves a playable
 * resource and either reports a playback error or starts playback with progress, timeout and
 * traffic monitoring. The calling thread then blocks on a one-shot latch until the player listener
 * delivers a result or finish() releases it. The ended flag lets at most one of finish() or the
 * resumed start() report, and reportResult() turns videoResult into a summary or an error.
 */
package com.cyleren

import android.os.Handler
import android.os.SystemClock
import com.google.android.exoplayer2.ExoPlayer
import java.util.Locale
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as both the job and the player's created and event listener, so onPlaybackFinished and
 * onTracksReceived from the player reach the job's own finishing and reporting.
 */
class VideoJob(
    private val config: UploadSettings,
    private val tracker: ResultTracker,
    private val clock: Clock,
    private val dataSaver: DataSaver,
    jobConfig: JobConfig,
    private val eventHandler: EventHandler,
    private val deviceInfo: DeviceInfo,
    private val libraryChecker: LibraryChecker,
    private val networkMonitor: NetworkMonitor,
    private val metrics: MetricsRecorder,
    private val resourceProvider: ResourceProvider,
    private val sessionTracker: SessionTracker,
    private val platformSettings: PlatformSettings?,
    private val logger: Logger,
    private val featureGate: FeatureGate,
    private val capabilityChecker: CapabilityChecker,
    private val timeSource: TimeSource,
    dependencyChecker: DependencyChecker,
    jobListener: JobListener,
    sessionCallback: SessionCallback,
    eventTracker: EventTracker,
) : BaseTestJob(
    jobConfig,
    jobListener,
    clock,
    sessionCallback,
    dependencyChecker,
    eventTracker,
), BaseVideoPlayer.PlayerCreatedListener, PlayerEventListener {

    /**
     * Set once per start() and read later by progress updates, finish() and reportResult(); it
     * stays null if start() has not reached the holder yet.
     */
    private var playerHolder: PlayerHolder? = null
    /**
     * Stays null until the player delivers a result, and reportResult() takes null to mean the
     * test failed.
     */
    private var videoResult: VideoResult? = null

    /**
     * Adapts player callbacks to the job; only the error, result and position callbacks do
     * anything, and the others are deliberately empty.
     */
    private val listener = object : VideoPlayerListener {
        override fun onCustomEvent(event: CustomEvent) = Unit

        override fun onVideoPlaying() = Unit

        override fun onVideoStarting() = Unit

        override fun onVideoPaused() = Unit

        override fun onVideoError(reason: String) {
            // Keeps only the latest reason, which reportResult() sends as the error when no result
            // arrived.
            lastError = reason
        }

        override fun onVideoStopped() = Unit

        // Copies the player result field by field into a VideoResult, then releases the latch so
        // the blocked start() can continue.
        override fun onVideoResult(result: PlayerResult) {
            val mapped = VideoResult()
            mapped.videoDuration = result.videoDuration
            mapped.initialBufferingTime = result.initialBufferingTime
            mapped.stallingTime = result.stallingTime
            mapped.bufferingEvents = result.bufferingEvents
            mapped.frameTimes = result.frameTimes
            mapped.isLive = result.isLive
            mapped.seekingTime = result.seekingTime
            mapped.stallingCount = result.stallingCount
            mapped.playingTime = result.playingTime
            mapped.seekingCount = result.seekingCount
            mapped.bitrateEvents = result.bitrateEvents
            mapped.seekingEvents = result.seekingEvents
            mapped.resolutionEvents = result.resolutionEvents
            mapped.networkDataUsage = result.networkDataUsage
            mapped.httpDataUsage = result.httpDataUsage
            mapped.bytesReceived = result.bytesReceived
            mapped.bytesSent = result.bytesSent
            mapped.mediaHost = result.mediaHost
            mapped.bitrateSwitchCount = result.bitrateSwitchCount
            mapped.resolutionSwitchCount = result.resolutionSwitchCount
            mapped.mimeType = result.mimeType
            mapped.videoWidth = result.videoWidth
            mapped.videoHeight = result.videoHeight
            mapped.decoderName = result.decoderName
            mapped.usedDeviceResolution = result.usedDeviceResolution
            val frameStats = result.frameStats
            // Without frame statistics, the six frame fields keep whatever defaults VideoResult
            // gives them.
            if (frameStats != null) {
                mapped.averageFrameTime = frameStats.averageFrameTime
                mapped.frameRate = frameStats.frameRate
                mapped.frameTimeDeviation = frameStats.frameTimeDeviation
                mapped.totalFrames = frameStats.totalFrames
                mapped.droppedFrames = frameStats.droppedFrames
                mapped.skippedFrames = frameStats.skippedFrames
            }
            mapped.renditionCount = result.renditionCount
            mapped.estimatedBandwidth = result.estimatedBandwidth
            mapped.isAdaptive = result.isAdaptive
            mapped.manifestUrl = result.manifestUrl
            videoResult = mapped
            // Counts the latch down only after videoResult is assigned, so start() never resumes
            // to find the result missing.
            readyLatch.countDown()
        }

        override fun onVideoCurrentPositionUpdate(currentPositionMillis: Long) {
            // Progress is dropped once the job is no longer running, so late position ticks after
            // stopping are not reported.
            if (!isRunning) return

            // Each progress report carries a new random id and the current wall-clock time. The
            // test length falls back to 0 if no holder exists.
            resultListener?.onProgress(
                sessionId,
                VideoJobResult.Progress(
                    resultId(),
                    taskId,
                    currentTaskName(),
                    RandomIds.generate(18),
                    dataEndpoint,
                    System.currentTimeMillis(),
                    currentPositionMillis,
                    playerHolder?.testLengthMs ?: 0L,
                ),
            )
        }

        override fun onVideoBufferingStart() = Unit

        override fun onVideoBufferingEnd() = Unit

        override fun onVideoSeeking() = Unit
    }

    /**
     * Has a count of 1, so the first countDown from onVideoResult or finish() releases the waiting
     * start(), and any later countDowns have no effect.
     */
    private val readyLatch = CountDownLatch(1)
    /**
     * Taken by whichever of finish or the resumed start() ends the job first, so the result is
     * reported once.
     */
    private val ended = AtomicBoolean(false)
    /**
     * Default error text reported when playback ends without a result and no error callback
     * arrived.
     */
    private var lastError: String = "unknown"

    /**
     * Generated once per job instance and shared by progress, summary and error reports, so they
     * all refer to the same session.
     */
    override val sessionId: String = RandomIds.generate(18)

    override fun getJobName() = "VideoJob"

    override fun start(
        taskId: Long,
        taskName: String,
        dataEndpoint: String,
        isManualExecution: Boolean,
    ) {
        // The base class start runs before any player or config work here.
        super.start(taskId, taskName, dataEndpoint, isManualExecution)
        val testConfig = taskConfig().testConfig.video

        // A new player is built on every start() call from the upload settings and the injected
        // services.
        val videoPlayer = VideoPlayer(
            config.context,
            timeSource,
            eventHandler,
            deviceInfo,
            libraryChecker,
            networkMonitor,
            metrics,
            resourceProvider,
            clock,
            config.dataUsageSettings,
            config.reflectionSettings,
            config.streamResultSettings,
        )

        // Picks a config item whose cumulative weight range contains a random value in 1..100
        val items = testConfig.items
        // Gives a value in 1..100 for the weighted pick below.
        val randomValue = Random().nextInt(100) + 1
        var selectedIndex = -1
        var weightSum = 0
        for (index in items.indices) {
            val weight = items[index].weight
            // Each item owns the range (weightSum, weightSum + weight]; with weights 30 and 70 and
            // a random value of 45, item 0 covers 1..30 and fails, weightSum becomes 30, and item
            // 1 covers 31..100 and is chosen.
            if (randomValue > weightSum && randomValue <= weight + weightSum) {
                selectedIndex = index
                break
            }
            weightSum += weight
        }

        // All per-item settings below come from this one chosen item, while timeouts and buffer
        // sizes come from the shared test config.
        val videoConfigItem = items[selectedIndex]
        val testLengthMs = testConfig.testLengthMs
        val platformName = videoConfigItem.platformName
        val resource = videoConfigItem.resource
        val testType = videoConfigItem.testType
        val quality = videoConfigItem.quality
        val probability = videoConfigItem.ignoreScreenResolutionProbability
        val videoPlayerConfig = VideoPlayerConfig(
            videoConfigItem.weight,
            platformName,
            resource,
            testType,
            testConfig.testLengthMs,
            testConfig.globalTimeoutMs,
            testConfig.initialisationTimeoutMs,
            testConfig.bufferingTimeoutMs,
            testConfig.seekingTimeoutMs,
            testConfig.videoInfoRequestTimeoutMs,
            testConfig.maxBufferingCount,
            testConfig.resourceResolverType,
            quality,
            probability,
        )

        // Locale.US makes the uppercasing independent of the device locale. The checks run in
        // order and the first key contained in the name wins, so a name containing two keys maps
        // to the earlier one.
        val upperPlatformName = platformName.uppercase(Locale.US)
        val platform = when {
            upperPlatformName.contains(VideoPlatform.YOUTUBE.key) -> VideoPlatform.YOUTUBE
            upperPlatformName.contains(VideoPlatform.FACEBOOK.key) -> VideoPlatform.FACEBOOK
            upperPlatformName.contains(VideoPlatform.NETFLIX.key) -> VideoPlatform.NETFLIX
            upperPlatformName.contains(VideoPlatform.CLOUDFRONT.key) -> VideoPlatform.CLOUDFRONT
            upperPlatformName.contains(VideoPlatform.CLOUDFLARE.key) -> VideoPlatform.CLOUDFLARE
            upperPlatformName.contains(VideoPlatform.GOOGLECLOUD.key) -> VideoPlatform.GOOGLECLOUD
            upperPlatformName.contains(VideoPlatform.AKAMAI.key) -> VideoPlatform.AKAMAI
            upperPlatformName.contains(VideoPlatform.TWITCH.key) -> VideoPlatform.TWITCH
            else -> VideoPlatform.UNKNOWN
        }

        // YouTube takes its template from config, Facebook a fixed page template and Twitch a bare
        // "%s", which passes the resource through. Other platforms get null, which turns off the
        // getter paths further down.
        val urlFormat: String? =
            when (platform) {
                VideoPlatform.YOUTUBE -> testConfig.youtubeUrlFormat
                VideoPlatform.FACEBOOK -> "https://www.facebook.com/facebook/videos/%s"
                VideoPlatform.TWITCH -> "%s"
                else -> null
            }

        val getterFactory = config.resourceGetterFactory
        val videoResourceGetter: VideoResourceGetter? =
            when (platform) {
                VideoPlatform.YOUTUBE -> {
                    val requestHeaders: VideoRequestHeaders =
                        if (testConfig.resourceResolverType != 4) {
                            VideoRequestHeaders()
                        } else {
                            CustomVideoRequestHeaders(testConfig.requestHeaders)
                        }

                    // Resolver type 4 resolves through a script and endpoint, type 5 through a
                    // remote resolver config, and any other value through the default getter.
                    when (testConfig.resourceResolverType) {
                        4 -> ScriptResourceGetter(
                            getterFactory.context,
                            getterFactory.httpClient,
                            testType,
                            quality,
                            requestHeaders,
                            ResolverScript(testConfig.resolverScript),
                            testConfig.resolverEndpoint,
                            getterFactory.executor,
                        )
                        5 -> RemoteConfigResourceGetter(
                            getterFactory.context,
                            getterFactory.httpClient,
                            testType,
                            quality,
                            requestHeaders,
                            testConfig.remoteResolverConfig,
                            getterFactory.executor,
                        )
                        else -> DefaultResourceGetter(
                            getterFactory.context,
                            getterFactory.httpClient,
                            testType,
                            quality,
                            requestHeaders,
                            getterFactory.executor,
                        )
                    }
                }
                VideoPlatform.FACEBOOK -> SimpleResourceGetter(
                    getterFactory.context,
                    getterFactory.httpClient,
                    testType,
                    getterFactory.executor,
                )
                else -> null
            }
        val videoStatus = VideoStatus(platform, testType, resource)
        val remoteResourceUrl = testConfig.remoteResourceUrl
        // Without platform settings no page client is made, even for Facebook, YouTube or Twitch.
        val videoPageClient: VideoPageClient? = if (platformSettings != null) {
            when (platform) {
                VideoPlatform.FACEBOOK -> FacebookPageClient(platformSettings.appId, platformSettings.appToken)
                VideoPlatform.YOUTUBE -> YoutubePageClient()
                VideoPlatform.TWITCH -> TwitchPageClient()
                else -> null
            }
        } else {
            null
        }
        // A remote getter exists only for YouTube, Facebook or Twitch and only when the test type
        // contains ADAPTIVE or LIVE; for example, a plain static YouTube test gets null here.
        val remoteResourceGetter: RemoteResourceGetter? = when (platform) {
            VideoPlatform.YOUTUBE, VideoPlatform.FACEBOOK, VideoPlatform.TWITCH ->
                if (!testType.contains("ADAPTIVE") && !testType.contains("LIVE")) {
                    null
                } else {
                    RemoteResourceGetter(
                        getterFactory.context,
                        getterFactory.httpClient,
                        sessionTracker,
                        videoStatus,
                        remoteResourceUrl,
                        videoPageClient,
                        logger,
                        getterFactory.executor,
                    )
                }
            else -> null
        }

        videoPlayer.testLengthMs = testLengthMs
        videoPlayer.playerConfig = videoPlayerConfig
        videoPlayer.loadControlBufferMs = intArrayOf(
            testConfig.minBufferMs,
            testConfig.maxBufferMs,
            testConfig.bufferForPlaybackMs,
            testConfig.bufferForPlaybackAfterRebufferMs,
        )

        var playerSettings = testConfig.playerSettings
        if (probability in 0..100) {
            val ignoreDeviceScreenResolution = Random().nextInt(100) + 1 <= probability
            playerSettings = playerSettings.copy(ignoreDeviceScreenResolution = ignoreDeviceScreenResolution)
        }
        videoPlayer.playerSettings = playerSettings
        videoPlayer.platform = platform
        videoPlayer.playerApi = "EXO-PLAYER-API"

        playerHolder = PlayerHolder(
            videoPlayer,
            platform,
            resource,
            urlFormat,
            videoResourceGetter,
            testLengthMs,
            remoteResourceGetter,
        )

        (playerHolder?.player as? VideoPlayer)?.playerCreatedListener = this

        // A null format becomes empty, so both getter branches below fail their isNotBlank check
        // and the raw resource is used as is.
        val format = urlFormat ?: ""
        val resolverType = testConfig.resourceResolverType
        // Remote resolution takes precedence over the local getter. A null from either getter
        // becomes an EmptyVideoResource, so videoResource is never null.
        val videoResource: VideoResource =
            if (remoteResourceGetter != null &&
                format.isNotBlank() &&
                BaseVideoPlayer.isResolvedRemotely(platform, resolverType)
            ) {
                remoteResourceGetter.resolve(remoteResourceGetter.createRequest(resource, format))
                    ?: EmptyVideoResource()
            } else if (videoResourceGetter != null && format.isNotBlank()) {
                videoResourceGetter.getResource(resource, format) ?: EmptyVideoResource()
            } else {
                VideoResource(resource)
            }

        // Start playback
        videoPlayer.listener = listener
        videoPlayer.eventListener = this
        // Clears the stopped flag so this run's playback is not treated as already stopped.
        videoPlayer.stopped.set(false)
        val sourceType = videoPlayer.getMediaSourceType(videoResource)
        val checker = videoPlayer.libraryChecker
        // DASH and HLS need optional player modules, checked by class name; other source types are
        // not checked.
        val libraryUnavailable = when (sourceType) {
            MediaSourceType.DASH -> !checker.isClassAvailable(Dependency.EXOPLAYER_DASH.className)
            MediaSourceType.HLS -> !checker.isClassAvailable(Dependency.EXOPLAYER_HLS.className)
            else -> false
        }

        // Each failure branch reports an error label and ends playback without loading anything.
        // start() still goes on to wait on the latch below.
        if (libraryUnavailable) {
            // Only DASH or HLS can set libraryUnavailable, so sourceType is non-null here, and the
            // label becomes, for example, DASH_LIBRARY_UNAVAILABLE.
            videoPlayer.onPlaybackError(sourceType!!.name + "_LIBRARY_UNAVAILABLE")
            videoPlayer.endPlayback()
        } else if (!videoResource.isValid()) {
            // The label tells an empty result from remote resolution apart from an empty local
            // one.
            if (BaseVideoPlayer.isResolvedRemotely(videoPlayer.platform, videoPlayer.playerConfig.resourceResolverType)) {
                videoPlayer.onPlaybackError("EMPTY_URL_RESOLVED_REMOTELY")
                videoPlayer.endPlayback()
            } else {
                videoPlayer.onPlaybackError("EMPTY_URL")
                videoPlayer.endPlayback()
            }
        } else if (!videoPlayer.connectivityChecker.hasConnection()) {
            videoPlayer.onPlaybackError("NO_CONNECTION")
            videoPlayer.endPlayback()
        } else {
            val url = videoResource.url
            videoPlayer.videoUrl = url
            // Uptime is monotonic, so durations measured from this mark are unaffected by
            // wall-clock changes.
            videoPlayer.playbackStartUptimeMs = SystemClock.uptimeMillis()
            videoPlayer.listener?.onVideoStarting()

            val progressThread = videoPlayer.progressThread
            // The existing progress thread is reused unless it is missing or has been interrupted,
            // so repeated starts on the same player do not stack threads.
            if (progressThread == null || progressThread.isInterrupted) {
                val newProgressThread = videoPlayer.threadFactory.newThread(videoPlayer.progressUpdater)
                videoPlayer.progressThread = newProgressThread
                newProgressThread.priority = Thread.MAX_PRIORITY
                newProgressThread.name = "PROGRESS-UPDATER-THREAD"
                newProgressThread.start()
            }

            // Starts the video info request for the chosen URL; its callback goes to the player.
            VideoInfoRequester().request(url, VideoInfoCallback(videoPlayer))
            videoPlayer.logEvent("START_INITIALISATION", null)
            videoPlayer.initialisationStartUptimeMs = SystemClock.uptimeMillis()
            videoPlayer.notifyInitialisationStarted()

            val globalTimeoutMs = videoPlayer.playerConfig.globalTimeoutMs
            // A global timeout of zero or less means none is set, posted or logged.
            if (globalTimeoutMs > 0L) {
                videoPlayer.globalTimeoutMs = globalTimeoutMs
                // The timeout runnables are posted to the player's handler thread, so they run
                // there and not on the thread blocked in start().
                Handler(videoPlayer.handlerThread.looper).post(GlobalTimeoutRunnable(videoPlayer))
                videoPlayer.logEvent("GLOBAL_TIMEOUT", globalTimeoutMs.toInt())
            }
            // These timeouts are copied onto the player and logged as whole numbers. The seeking
            // timeout is only logged here and stays in playerConfig.
            videoPlayer.initialisationTimeoutMs = videoPlayer.playerConfig.initialisationTimeoutMs
            videoPlayer.logEvent("INITIALISATION_TIMEOUT", videoPlayer.initialisationTimeoutMs.toInt())
            videoPlayer.bufferingTimeoutMs = videoPlayer.playerConfig.bufferingTimeoutMs
            videoPlayer.logEvent("BUFFERING_TIMEOUT", videoPlayer.bufferingTimeoutMs.toInt())
            videoPlayer.logEvent("SEEKING_TIMEOUT", videoPlayer.playerConfig.seekingTimeoutMs.toInt())
            videoPlayer.videoInfoRequestTimeoutMs = videoPlayer.playerConfig.videoInfoRequestTimeoutMs
            videoPlayer.logEvent("VIDEO_INFO_REQUEST_TIMEOUT", videoPlayer.videoInfoRequestTimeoutMs.toInt())
            Handler(videoPlayer.handlerThread.looper).post(TimeoutMonitorRunnable(videoPlayer))

            val threadFactory = videoPlayer.threadFactory
            val trafficStatsMonitor = TrafficStatsMonitor(
                TrafficStatsReader(),
                TrafficStatsListener(videoPlayer),
                threadFactory,
            )
            videoPlayer.trafficStatsMonitor = trafficStatsMonitor
            val trafficThread = trafficStatsMonitor.thread
            // As with the progress thread, a new traffic polling thread is created only if none
            // exists or the old one was interrupted.
            if (trafficThread == null || trafficThread.isInterrupted) {
                val newTrafficThread = threadFactory.newThread(TrafficStatsPoller(trafficStatsMonitor))
                trafficStatsMonitor.thread = newTrafficThread
                newTrafficThread.name = "TRAFFIC-STATS-THREAD"
                newTrafficThread.start()
            }
            // Loading comes last, after the listeners, timers and monitors are in place to observe
            // it.
            videoPlayer.loadResource(videoResource)
        }

        // Wait until the player has delivered a result or the job has been stopped
        readyLatch.await()
        // A job that finish has already ended and reported ends here.
        if (ended.getAndSet(true)) return
        // The base completion runs before the result is reported.
        super.complete(taskId, taskName)
        reportResult()
    }

    /**
     * Exceptions are passed straight to the base error reporting.
     */
    override fun onException(e: Exception) {
        reportError(e)
    }

    /**
     * Playback is stopped and the result reported before the latch is released and start()
     * resumes, which then reports nothing. A job that start() has already ended is left as it is.
     */
    override fun finish(taskId: Long, taskName: String) {
        if (ended.getAndSet(true)) return
        // Playback stops before reporting, so videoResult is read after the player is told to
        // stop.
        playerHolder?.player?.stopPlayback()

        reportResult()
        super.finish(taskId, taskName)
        // Releasing the latch last lets the waiting start() resume; it finds ended already set and
        // returns without reporting again.
        readyLatch.countDown()
    }

    /**
     * The player's end of playback is handed to the base job's finishJob.
     */
    override fun onPlaybackFinished() {
        finishJob()
    }

    override fun onPlayerCreated(player: ExoPlayer) = Unit

    /**
     * Track lists from the player are forwarded unchanged to the base reporting.
     */
    override fun onTracksReceived(source: String, tracks: Array<TrackReport.Entry>) {
        reportTracks(source, tracks)
    }

    private fun reportResult() {
        val holder = playerHolder
        // Detaching both listeners first stops late player callbacks from changing state or
        // sending progress after the final report.
        holder?.player?.listener = null
        holder?.player?.eventListener = null
        val result = videoResult
        // With no result, the last error goes to the result listener and the task is marked
        // failed; no data usage is saved.
        if (result == null) {
            resultListener?.onError(sessionId, lastError)
            super.fail(taskId, currentTaskName())
            return
        }
        // Both frame timing values are multiplied by 1000 before reporting; an average frame time
        // of 0.016 is sent as 16.0. Library versions and availability are read at report time.
        val summary = VideoJobResult.Summary(
            resultId(),
            taskId,
            currentTaskName(),
            sessionId,
            dataEndpoint,
            System.currentTimeMillis(),
            result.initialBufferingTime,
            result.stallingTime,
            result.stallingCount,
            result.seekingTime,
            result.seekingCount,
            result.playingTime,
            state.describe(),
            result.bufferingEvents,
            result.bitrateEvents,
            result.resolutionEvents,
            result.seekingEvents,
            result.videoDuration,
            result.isLive,
            result.manifestUrl,
            result.isAdaptive,
            result.httpDataUsage,
            result.networkDataUsage,
            result.bytesReceived,
            result.bytesSent,
            result.mediaHost,
            result.resolutionSwitchCount,
            result.bitrateSwitchCount,
            result.mimeType,
            result.videoWidth,
            result.videoHeight,
            result.averageFrameTime * 1000.0,
            result.frameRate,
            result.frameTimeDeviation * 1000.0,
            result.totalFrames,
            result.droppedFrames,
            result.skippedFrames,
            result.frameTimes,
            result.renditionCount,
            result.estimatedBandwidth,
            result.decoderName,
            capabilityChecker.getVersion(Dependency.EXOPLAYER),
            featureGate.isAvailable(Dependency.EXOPLAYER_DASH),
            libraryChecker.getDashVersion(),
            featureGate.isAvailable(Dependency.EXOPLAYER_HLS),
            libraryChecker.getHlsVersion(),
            result.usedDeviceResolution,
        )
        // Data usage is saved under taskId only when a result exists, and before the summary goes
        // to the result listener.
        dataSaver.saveHttpDataUsage(taskId, result.httpDataUsage)
        // Both HTTP and network usage are saved under the same taskId.
        dataSaver.saveNetworkDataUsage(taskId, result.networkDataUsage)
        // The summary goes out last, after both data usage values are saved.
        resultListener?.onResult(sessionId, summary)
    }
}
