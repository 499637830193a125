/*
 * Checks that SslHttpConnection and TlsHttpConnection both open HTTPS connections to the
 * configured URL, install a TlsSocketFactory and complete a request against a local TLS server.
 * The trust store properties are set before the server and connections are made. They are cleared
 * in the finally block so later tests in the same JVM start without them.
 */
package com.cyleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import support.LocalServer;

/** On the JDK's TLS, which reads its default trust store anew for each SSLContext (Conscrypt keeps the first). */
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class TlsConnectionTest {
    @Test
    public void connectionsUseTlsSocketFactoryAndReachTheServer() throws Exception {
        // TlsSocketFactory trusts what the platform trusts: here the JDK's default trust store, for this test only.
        System.setProperty("javax.net.ssl.trustStore", LocalServer.class.getResource("/local.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        try (LocalServer server = LocalServer.https(0).on("/tls", 200, "ok")) {
            ConnectionConfig config = new ConnectionConfig(server.url() + "/tls");
            // The 1500 passed here becomes both the connect timeout and the read timeout.
            HttpURLConnection timed = new TlsHttpConnection(config, 1500).openConnection();
            assertEquals(1500, timed.getConnectTimeout());
            assertEquals(1500, timed.getReadTimeout());

            // The untimed and the timed connection go through the same checks, and the server's
            // log must show one GET from each.
            for (HttpURLConnection connection : List.of(new SslHttpConnection(config).openConnection(), timed)) {
                assertEquals(config.getUrl(), connection.getURL().toString());
                assertTrue(((HttpsURLConnection) connection).getSSLSocketFactory() instanceof TlsSocketFactory);
                assertEquals(200, connection.getResponseCode());
                connection.disconnect();
            }
            assertEquals("[GET /tls, GET /tls]", server.requests.toString());
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }
}
