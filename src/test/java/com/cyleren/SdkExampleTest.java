/*
 * Runs EndpointTester over a local server where only /news is registered, so the two endpoints
 * differ only in whether their path exists. The results are printed and nothing is asserted, so
 * the test fails only if something throws. The server closes when the try block ends.
 */
package com.cyleren;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.LocalServer;

/** The README's example: the SDK's EndpointTester on two endpoints of a local server. */
@RunWith(RobolectricTestRunner.class)
public class SdkExampleTest {
    @Test
    public void testTwoEndpoints() throws Exception {
        try (LocalServer server = LocalServer.http().on("/news", 200, "")) {
            EndpointTester tester = new EndpointTester(SocketTagger.ThreadStats.INSTANCE, ElapsedClock.Device.INSTANCE);
            tester.runTests(List.of(
                    new TestEndpoint(server.url() + "/news", 200, 1000, 2000, false),
                    new TestEndpoint(server.url() + "/missing", 200, 1000, 2000, false)));
            tester.getResults().forEach(System.out::println);
        }
    }
}
