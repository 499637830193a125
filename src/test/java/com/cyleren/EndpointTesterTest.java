/*
 * Drives EndpointTester against a local HTTP server and checks the listener callbacks and the
 * stored results together. The first test gives the tester a clock that moves 12750 µs per
 * reading, so every timed endpoint reports the same duration. It mixes a plain reply, a redirect,
 * a refused port and a reply slower than its limit. The second test leaves a request unanswered
 * and uses a tagger whose untag call opens a latch, showing the worker still cleans up after its
 * timeout. runTests returns only once every result is in, so the assertions follow it directly.
 */
package com.cyleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import support.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class EndpointTesterTest {
    @Test
    public void eachEndpointGivesOneResultThroughTheListener() throws Exception {
        // Copy-on-write, so listener calls from whatever thread the tester uses are added whole
        // while the test later reads the list.
        List<String> heard = new CopyOnWriteArrayList<>();
        AtomicLong micros = new AtomicLong();
        // Each reading is 12750 µs after the last, so a timed connect takes 12 ms.
        EndpointTester tester = new EndpointTester(SocketTagger.ThreadStats.INSTANCE, () -> micros.addAndGet(12750));
        tester.setListener(new EndpointTester.TestListener() {
            public void onReset() {
                heard.add("reset");
            }

            public void onResult(EndpointResult result) {
                heard.add(String.valueOf(result.getResponseCode()));
            }

            public void onResults(ArrayList<EndpointResult> results) {
                heard.add("results " + results.size());
            }
        });
        try (LocalServer server = LocalServer.http().on("/ok", 200, "")
                .on("/moved", exchange -> {
                    exchange.getResponseHeaders().add("Location", "/ok");
                    LocalServer.reply(exchange, 302, "");
                })
                .on("/slow", exchange -> {
                    HttpFetcherTest.sleep(1000);
                    LocalServer.reply(exchange, 200, "");
                })) {
            String url = server.url();
            // The fourth endpoint's 300 is shorter than the one-second sleep on /slow, and that
            // endpoint is the one that ends with the timeout message.
            tester.runTests(List.of(
                    new TestEndpoint(url + "/ok", 200, 1000, 2000, false),
                    new TestEndpoint(url + "/moved", 302, 1000, 2000, false),
                    new TestEndpoint("http://127.0.0.1:1/", 200, 1000, 2000, false),
                    new TestEndpoint(url + "/slow", 200, 1000, 300, false)));

            // Every probe is a HEAD, and the 302 is not followed on to /ok. The refused port never
            // reaches the server, and /slow is still logged even though its result timed out.
            assertEquals("[HEAD /ok, HEAD /moved, HEAD /slow]", server.requests.toString());
            // Results keep the input order. The refused connection reads as 501 with no time (-1),
            // and the timed-out one as -1 with no time.
            assertEquals(List.of(
                    new EndpointResult(url + "/ok", null, 200, 200, 12, null, 1000, 2000),
                    new EndpointResult(url + "/moved", "/ok", 302, 302, 12, null, 1000, 2000),
                    new EndpointResult("http://127.0.0.1:1/", null, 200, 501, -1, "Connection refused", 1000, 2000),
                    new EndpointResult(url + "/slow", null, 200, -1, -1, "Test terminated due to timeout exceeded.", 1000, 300)),
                    tester.getResults());
            // One reset comes first, then one onResult per endpoint in input order, then a single
            // onResults carrying all four.
            assertEquals("[reset, 200, 302, 501, -1, results 4]", heard.toString());
        }
    }

    @Test
    public void aWorkerLeftWaitingForAResponseEndsAtItsTimeout() throws Exception {
        CountDownLatch untagged = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        EndpointTester tester = new EndpointTester(new SocketTagger() {
            public void tag(Thread thread) {}

            public void untag(Thread thread) {
                untagged.countDown();
            }
        }, ElapsedClock.Device.INSTANCE);
        try (LocalServer server = LocalServer.http().on("/hang", exchange -> {
            try {
                // Blocks without ever replying until the finally below releases it.
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        })) {
            tester.runTests(List.of(new TestEndpoint(server.url() + "/hang", 200, 500, 200, false)));
            assertEquals(-1, tester.getResults().get(0).getResponseCode());
            // Untag may come after runTests has returned, so the test waits up to two seconds for
            // it rather than checking at once.
            assertTrue(untagged.await(2, TimeUnit.SECONDS));
        } finally {
            // Frees the blocked handler thread even when an assertion above fails.
            release.countDown();
        }
    }
}
