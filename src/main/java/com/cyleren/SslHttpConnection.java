/*
 * Opens an HTTPS connection through ConnectionFactory and installs a TlsSocketFactory on it before
 * returning it.
 */
package com.cyleren;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public final class SslHttpConnection extends ConnectionFactory {
    public SslHttpConnection(ConnectionConfig connectionConfig) {
        super(connectionConfig);
    }

    @Override
    public final HttpURLConnection openConnection() {
        // The cast needs the base factory to return an HTTPS connection; any other type throws
        // ClassCastException.
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.openConnection();
        try {
            httpsURLConnection.setSSLSocketFactory(new TlsSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException | NullPointerException ignored) {
        }
        return httpsURLConnection;
    }
}
