/*
 * Tests HttpFetcher over local HTTPS servers. It covers a get and a post that carry headers and a
 * body, failures that all end as null, and a cancel from another thread that cuts a slow read
 * short. The fetcher wraps the platform tagger so that each tag and untag call records whether the
 * thread's traffic-stats tag equals the thread id just afterwards. Each test ends by checking that
 * list. It shows one tag before and one untag after every request with a well-formed URL, failed
 * or not, and none for a string that is not a URL.
 */
package com.cyleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.TrafficStats;

import com.sun.net.httpserver.HttpExchange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpFetcherTest {
    /**
     * Written from the reader thread in the cancel test as well as the test thread, hence the
     * thread-safe list.
     */
    private final List<String> tags = new CopyOnWriteArrayList<>();
    /** The platform's tagger, noting whether the thread's traffic-stats tag is its id after each call. */
    private final HttpFetcher fetcher = new HttpFetcher(new SocketTagger() {
        public void tag(Thread thread) {
            SocketTagger.ThreadStats.INSTANCE.tag(thread);
            tags.add("tag " + (TrafficStats.getThreadStatsTag() == (int) thread.getId()));
        }

        public void untag(Thread thread) {
            SocketTagger.ThreadStats.INSTANCE.untag(thread);
            tags.add("untag " + (TrafficStats.getThreadStatsTag() == (int) thread.getId()));
        }
    });

    @Before
    public void trust() throws Exception {
        LocalServer.trust();
    }

    @Test
    public void getAndPostSendHeadersAndReturnTheBody() throws Exception {
        // The echo reply is the X-Id header, a space, then the request body, so a GET without a
        // body gives "a ".
        try (LocalServer server = LocalServer.https(0).on("/echo", exchange -> LocalServer.reply(exchange, 200,
                exchange.getRequestHeaders().getFirst("X-Id") + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))) {
            assertEquals("a ", fetcher.get(server.url() + "/echo", Map.of("X-Id", "a")));
            assertEquals("b data", fetcher.post(server.url() + "/echo", Map.of("X-Id", "b"), "data"));
            assertEquals("[GET /echo, POST /echo]", server.requests.toString());
        }
        // Each call tags before the request and untags after it; once untagged, the tag no longer
        // matches the thread id.
        assertEquals("[tag true, untag false, tag true, untag false]", tags.toString());
    }

    @Test
    public void failuresReturnNull() throws Exception {
        // A string that is not a URL yields null before any connection or tagging: the connection
        // field stays null and no tag is noted.
        assertNull(fetcher.get("not a url", Map.of()));
        assertNull(fetcher.connection);
        assertEquals("[]", tags.toString());

        try (LocalServer plain = LocalServer.http().on("/", 200, "plain");
             LocalServer slow = LocalServer.https(0).on("/", exchange -> {
                 sleep(1500);
                 LocalServer.reply(exchange, 200, "late");
             })) {
            // A plain-HTTP URL also yields null, and the plain server records no request at all.
            assertNull(fetcher.get(plain.url() + "/", Map.of()));
            assertNull(fetcher.post("https://127.0.0.1:1/", Map.of(), "refused"));
            long start = System.currentTimeMillis();
            assertNull(fetcher.get(slow.url() + "/", Map.of()));
            // The slow server answers after 1500 ms, so getting null sooner shows a read limit
            // below that.
            assertTrue(System.currentTimeMillis() - start < 1500);
            assertEquals("[]", plain.requests.toString());
        }
        // Three pairs: the plain, refused and slow calls each tag and untag, while the unparsable
        // URL added none.
        assertEquals("[tag true, untag false, tag true, untag false, tag true, untag false]", tags.toString());
    }

    @Test
    public void cancelStopsARunningRead() throws Exception {
        try (LocalServer server = LocalServer.https(0).on("/", HttpFetcherTest::trickle)) {
            // One-element array so the lambda can hand its result back to the test thread.
            String[] body = {"unset"};
            Thread reader = new Thread(() -> body[0] = fetcher.get(server.url() + "/", Map.of()));
            long start = System.currentTimeMillis();
            reader.start();
            // Half a second lets the first bytes arrive, so cancel lands on a read already in
            // progress.
            Thread.sleep(500);
            fetcher.cancel();
            reader.join(5000);
            // The full trickle takes about 4 s (20 bytes, 200 ms apart). Ending within 2 s, with
            // fewer than twenty x's, shows the read was stopped.
            assertTrue(System.currentTimeMillis() - start < 2000);
            assertNotEquals("x".repeat(20), body[0]);
        }
        // A cancelled fetch still untags its thread.
        assertEquals("[tag true, untag false]", tags.toString());
    }

    /** Sends one byte every 200 ms, 20 in all. */
    private static void trickle(HttpExchange exchange) throws java.io.IOException {
        // In com.sun.net.httpserver a length of 0 means chunked output of no set length, so each
        // flushed byte goes out on its own.
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < 20; i++) {
                out.write('x');
                out.flush();
                sleep(200);
            }
        }
    }

    /**
     * Also used by EndpointTesterTest's slow handler. An interrupt ends the sleep early and is
     * kept by setting the flag again rather than thrown.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
