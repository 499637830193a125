/*
 * Runs VideoJob with the real player against LocalServer and checks summaries, error strings,
 * data-usage saves and resolver requests. run() sets whether the shadow network has internet and
 * builds a job whose other collaborators are null-returning proxies. It then starts the job on its
 * own thread and pumps the paused main looper in 20 ms steps until that thread ends. reported is
 * cleared at each run so summary() sees that run's single result, while progress and saved keep
 * growing across runs. media() answers HEAD with headers only and answers GET with the whole WAV
 * after a pause.
 */
package com.cyleren

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.SystemClock
import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTrafficStats
import support.LocalServer
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

/** The video job on the real ExoPlayer, playing a 3 s WAV served from 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class VideoJobTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val progress = CopyOnWriteArrayList<VideoJobResult.Progress>()
    private val reported = CopyOnWriteArrayList<Any?>()
    private val saved = CopyOnWriteArrayList<Long>()

    /**
     * In the header, the RIFF size 36 + 48000 counts everything after that field. The fmt chunk
     * gives PCM, one channel, 8000 Hz, 16000 bytes per second and 2-byte frames of 16 bits. The
     * 48000 data bytes stay zero as allocated, and 48000 / 16000 = 3 s, the videoDuration the
     * first test expects.
     */
    private val wav = ByteBuffer.allocate(44 + 48000).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()).putInt(36 + 48000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(48000)
    }.array()

    private fun media(exchange: HttpExchange) {
        exchange.responseHeaders.add("Content-Type", "audio/wav")
        // A length of -1 sends the headers with no body.
        if (exchange.requestMethod == "HEAD") return exchange.sendResponseHeaders(200, -1)
        Thread.sleep(300) // while the progress thread ticks
        // The shadow's total received bytes is set to the file size just before the body is sent;
        // run() resets it to 0 before each job.
        ShadowTrafficStats.setTotalRxBytes(wav.size)
        exchange.sendResponseHeaders(200, wav.size.toLong())
        exchange.responseBody.use { it.write(wav) }
    }

    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /** Runs one job to its end (finished at [finishAtMs] if set), advancing the paused clock; gives the uptime taken. */
    private fun run(video: VideoTestConfig, settings: PlatformSettings? = null, online: Boolean = true, finishAtMs: Long = 0L): Long {
        reported.clear()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without the internet capability, the job is expected to end with NO_CONNECTION.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val checker = LibraryChecker()
        val saver = object : DataSaver {
            override fun saveHttpDataUsage(taskId: Long, bytes: Long) { saved += bytes }
            override fun saveNetworkDataUsage(taskId: Long, bytes: Long) { saved += bytes }
        }
        val listener = object : JobListener {
            override fun onProgress(jobKey: String, result: Any) { progress += result as VideoJobResult.Progress }
            override fun onResult(jobKey: String, result: Any?) { reported += result }
            override fun onError(jobKey: String, error: String) { reported += error }
        }
        val job = VideoJob(
            UploadSettings(context), stub(), Clock.Device, saver, JobConfig(TestConfig(video = video)), stub(), stub(),
            checker, PlatformNetworkMonitor(context), stub(), stub(), stub(), settings, stub(), checker, checker, stub(),
            DependencyChecker(DependencyConfig()), listener, stub(), stub(),
        )
        // Resets the received-bytes count so traffic from an earlier run is not counted again.
        ShadowTrafficStats.setTotalRxBytes(0)
        val start = SystemClock.uptimeMillis()
        val runner = thread { job.start(7L, "video", "endpoint", false) }
        // Each pass moves uptime by 20 ms, so 3000 passes allow up to 60 s of job time; a job
        // still alive after that fails the assertion below.
        for (i in 0 until 3000) {
            if (!runner.isAlive) break
            // isRunning keeps finish from being called again once the job has stopped.
            if (finishAtMs > 0L && SystemClock.uptimeMillis() - start >= finishAtMs && job.isRunning) job.finish(7L, "video")
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue("the job ended", !runner.isAlive)
        // Measured on Robolectric's paused clock, which the loop advances by 20 ms per pass, so
        // this is job time rather than wall time.
        return SystemClock.uptimeMillis() - start
    }

    /**
     * single() throws unless the run reported exactly one result.
     */
    private fun summary(): VideoJobResult.Summary = reported.single() as VideoJobResult.Summary

    private fun item(platform: String, resource: String, testType: String = "PROGRESSIVE", quality: String = "") =
        VideoConfigItem(100, platform, resource, testType, quality)

    @Test
    fun playsTheDrawnItemAndReportsItsSummary() {
        LocalServer.http().on("/a.wav", ::media).use { server ->
            val items = listOf(VideoConfigItem(0, "cdn", "${server.url()}/none.wav"), item("MyCdn", "${server.url()}/a.wav"))
            run(VideoTestConfig(items, testLengthMs = 1000L))
            val summary = summary()
            assertEquals("COMPLETED", summary.state)
            assertTrue(summary.playingTime >= 1000L)
            assertEquals(3000L, summary.videoDuration)
            assertTrue(summary.initialBufferingTime > 0L)
            assertEquals(0, summary.stallingCount)
            assertEquals(wav.size.toLong(), summary.bytesReceived)
            // Two saves, each of the full 48044 bytes.
            assertEquals(listOf(wav.size.toLong(), wav.size.toLong()), saved)
            assertEquals("2.19.1", summary.exoPlayerVersion)
            assertTrue(progress.isNotEmpty() && progress.all { it.testLengthMs == 1000L })
            assertTrue(server.requests.contains("GET /a.wav"))
        }
    }

    @Test
    fun aLoadCutOffAtTheTestLengthCountsItsHttpBytesAndAFailedInfoRequestNothing() {
        val hold = CountDownLatch(1)
        LocalServer.http().on("/a.wav") {
            it.responseHeaders.add("Content-Type", "text/html")
            if (it.requestMethod == "HEAD") return@on it.sendResponseHeaders(404, -1)
            it.sendResponseHeaders(200, wav.size.toLong())
            // 38400 of the 48044 bytes go out, then the response hangs until the test releases the
            // latch.
            it.responseBody.write(wav, 0, 38400)
            it.responseBody.flush()
            hold.await()
            it.close()
        }.use { server -> try {
            run(VideoTestConfig(listOf(item("cdn", "${server.url()}/a.wav")), testLengthMs = 1000L))
            // The cut-off load still counts those 38400 bytes as HTTP data, while the 404 answer
            // to HEAD leaves the host and MIME type null.
            assertEquals(listOf("COMPLETED", 38400L, null, null), summary().let { listOf(it.state, it.httpDataUsage, it.mediaHost, it.mimeType) })
        } finally { hold.countDown() } }
    }

    @Test
    fun endsWithItsErrorWhenNothingCanBeLoaded() {
        // Each error is reported once.
        fun errors(item: VideoConfigItem, resolverType: Int = 0, online: Boolean = true): List<Any?> {
            run(VideoTestConfig(listOf(item), resourceResolverType = resolverType), online = online)
            return reported.toList()
        }
        assertEquals(listOf("EMPTY_URL"), errors(item("cdn", " ")))
        // Resolver type 5 against an unreachable port gives the remote-resolution error rather
        // than a URL.
        assertEquals(listOf("EMPTY_URL_RESOLVED_REMOTELY"), errors(item("Twitch", "https://127.0.0.1:1/c", "LIVE"), 5))
        // The LibraryChecker built in run() is expected to report the DASH and HLS libraries as
        // missing; the .mpd and .m3u8 suffixes select which one is needed.
        assertEquals(listOf("DASH_LIBRARY_UNAVAILABLE"), errors(item("cdn", "http://127.0.0.1:1/a.mpd")))
        assertEquals(listOf("HLS_LIBRARY_UNAVAILABLE"), errors(item("cdn", "http://127.0.0.1:1/a.m3u8")))
        assertEquals(listOf("NO_CONNECTION"), errors(item("cdn", "http://127.0.0.1:1/a.wav"), online = false))
    }

    @Test
    fun globalTimeoutOrFinishEndsAStuckLoadWithWhatHappened() {
        val hold = CountDownLatch(1)
        // The handler blocks until the finally block releases it, so the load never completes.
        LocalServer.http().on("/a.wav") { hold.await(); it.close() }.use { server -> try {
            val stuck = VideoTestConfig(listOf(item("cdn", "${server.url()}/a.wav")), globalTimeoutMs = 3000L)
            val took = run(stuck)
            // The 3000 ms global timeout ends the run, with up to 1000 ms of looper steps allowed
            // past it.
            assertTrue("took $took", took in 3000L..4000L)
            assertEquals(listOf(0L, 0L, 0L), summary().let { listOf(it.initialBufferingTime, it.playingTime, it.httpDataUsage) })
            // finish stops the player and reports its result once; the resumed start reports nothing.
            saved.clear()
            // Finishing after 1000 ms of uptime must end the run in under 2000 ms.
            assertTrue(run(stuck, finishAtMs = 1000L) < 2000L)
            assertEquals(listOf<Any>(0L, 2), listOf(summary().playingTime, saved.size))
        } finally { hold.countDown() } }
    }

    @Test
    fun youtubeReadsThePlayerResponseOfEachResolverType() {
        LocalServer.trust()
        LocalServer.https(0).use { server ->
            val page = "${server.url()}/watch?v=abc"
            // There are two formats; the item asks for "medium", and the expected requests show
            // only the plain /a.wav URL being fetched, never ?small.
            val formats = JSONArray().put(JSONObject().put("url", "${server.url()}/a.wav?small").put("quality", "small"))
                .put(JSONObject().put("url", "${server.url()}/a.wav").put("quality", "medium"))
            // A form-style body whose player_response value is the URL-encoded JSON holding the
            // formats.
            val answer = "player_response=" + Uri.encode(JSONObject().put("streamingData", JSONObject().put("formats", formats)).toString())
            server.on("/a.wav", ::media).on("/watch", 200, answer).on("/resolver", 200, answer).on("/script") {
                // Answers with the formats only when the body is the resolver script filled with
                // the page URL and the X-Test header is sent.
                val asked = String(it.requestBody.readBytes()) == "open $page" && it.requestHeaders.getFirst("X-Test") == "1"
                LocalServer.reply(it, 200, if (asked) answer else "")
            }
            val youtube = VideoTestConfig(listOf(item("YouTube", "abc", quality = "medium")), youtubeUrlFormat = "${server.url()}/watch?v=%s")
            run(youtube)
            summary()
            // Type 4 posts resolverScript, with %s replaced by the page URL, to resolverEndpoint
            // along with requestHeaders.
            run(youtube.copy(resourceResolverType = 4, resolverScript = "open %s", resolverEndpoint = "${server.url()}/script", requestHeaders = mapOf("X-Test" to "1")))
            summary()
            // Type 5 fetches remoteResolverConfig with the encoded page URL in place of %s.
            run(youtube.copy(resourceResolverType = 5, remoteResolverConfig = "${server.url()}/resolver?page=%s"))
            summary()
            assertEquals(
                listOf("GET /watch?v=abc", "POST /script", "GET /resolver?page=" + Uri.encode(page)),
                server.requests.filter { !it.contains("/a.wav") },
            )
            // Every run fetches /a.wav, so only the distinct HEAD and GET forms are compared, as a
            // set, ignoring their order and count.
            assertEquals(setOf("HEAD /a.wav", "GET /a.wav"), server.requests.filter { it.contains("/a.wav") }.toSet())
        }
    }

    @Test
    fun facebookAndTwitchResolveThroughTheirPages() {
        LocalServer.trust()
        LocalServer.https(443).use { server ->
            val fbPage = "<meta property=\"og:video\" content=\"https://www.facebook.com/a.wav?a=1&amp;b=2\">"
            // The URL returned to POST /resolve puts the posted platform and testType in its
            // query, which is how the requests show "facebook" upper-cased to FACEBOOK.
            server.on("/a.wav", ::media).on("/facebook/videos/123", 200, fbPage).on("/chan", 200, "twitch page").on("/resolve") {
                val request = JSONObject(String(it.requestBody.readBytes()))
                val known = request.optString("page") in listOf(fbPage, "twitch page")
                val url = "https://www.facebook.com/a.wav?" + request.getString("platform") + "=" + request.getString("testType")
                LocalServer.reply(it, 200, if (known) JSONObject().put("url", url).toString() else "{}")
            }
            val app = PlatformSettings("id", "token")
            // Without PlatformSettings, the page is fetched with no access token.
            run(VideoTestConfig(listOf(item("Facebook", "123"))))
            summary()
            val remote = VideoTestConfig(resourceResolverType = 5, remoteResourceUrl = "${server.url()}/resolve")
            // With PlatformSettings("id", "token"), the page request carries
            // access_token=id%7Ctoken, the two joined by an encoded |.
            run(remote.copy(items = listOf(item("facebook", "123", "ADAPTIVE"))), app)
            summary()
            run(remote.copy(items = listOf(item("Twitch", "${server.url()}/chan", "LIVE"))), app)
            summary()
            assertEquals(
                listOf(
                    "GET /facebook/videos/123", "GET /a.wav?a=1&b=2",
                    "GET /facebook/videos/123?access_token=id%7Ctoken", "POST /resolve", "GET /a.wav?FACEBOOK=ADAPTIVE",
                    "GET /chan", "POST /resolve", "GET /a.wav?TWITCH=LIVE",
                ),
                server.requests.filter { !it.startsWith("HEAD") },
            )
        }
    }
}
