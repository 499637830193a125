/*
 * Performs single HTTPS GET or POST requests and returns the response body as a string. It returns
 * null for an invalid URL or for any I/O or runtime failure. open stores the connection in a
 * shared field and calls the tagger for the current thread. get and post then connect, send any
 * body, read through readResponse, and always untag and disconnect. cancel may run on another
 * thread: it sets the cancelled flag, disconnects and clears the field.
 */
package com.cyleren;

import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

public final class HttpFetcher {
    /**
     * Holds the connection of the request in progress, so one fetcher serves one request at a
     * time; each open replaces it.
     */
    public HttpsURLConnection connection = null;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public SocketTagger tagger;

    public HttpFetcher(SocketTagger tagger) {
        this.tagger = tagger;
    }

    public String get(String url, Map<String, String> headers) {
        // This dereferences headers before the try, so a null map throws here before any
        // connection is made.
        headers.toString();

        // A URL that fails isValidUrl returns null at once, and the tagger is never called for it.
        if (URLUtil.isValidUrl(url)) {
            String response = null;

            try {
                // open calls the tagger before anything else can fail, which is why the finally
                // block can untag without a check.
                open(url, headers, "GET");
                connection.connect();
                response = readResponse();
            } catch (IOException | RuntimeException e) {
                // Failures yield a null response.
            } finally {
                // Untagging runs on every path, pairing the tag set in open. The connection is read
                // once, since cancel may clear the field from another thread.
                tagger.untag(Thread.currentThread());
                HttpsURLConnection current = connection;

                if (current != null) {
                    current.disconnect();
                }
            }

            return response;
        }

        return null;
    }

    public String post(String url, Map<String, String> headers, String postData) {
        headers.toString();

        if (URLUtil.isValidUrl(url)) {
            String response = null;

            try {
                open(url, headers,"POST");
                // Output must be enabled before connect, and the body is written and the writer
                // closed before the response is read.
                connection.setDoOutput(true);
                connection.connect();
                // With no charset given, the writer encodes postData with the platform default
                // charset.
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                outputStreamWriter.write(postData);
                outputStreamWriter.flush();
                outputStreamWriter.close();
                response = readResponse();
            } catch (IOException | RuntimeException e) {
                // Failures yield a null response.
            } finally {
                // Untags and disconnects on every path, exactly as get does.
                tagger.untag(Thread.currentThread());
                HttpsURLConnection current = connection;

                if (current != null) {
                    current.disconnect();
                }
            }

            return response;
        }

        return null;
    }

    public void open(String url, Map<String, String> headers, String method) throws IOException {
        tagger.tag(Thread.currentThread());
        cancelled.set(false);

        // The cast means a plain http URL throws ClassCastException; get and post catch it as a
        // RuntimeException and return null.
        connection = (HttpsURLConnection) new URL(url).openConnection();
        // Connect and read timeouts are each one second; if either expires, the call throws an
        // IOException and the request returns null.
        connection.setConnectTimeout(1000);
        connection.setReadTimeout(1000);
        connection.setRequestMethod(method);

        // Each map entry becomes one request header.
        for (String key : headers.keySet()) {
            connection.addRequestProperty(key, headers.get(key));
        }
    }

    public void cancel() {
        // Setting the flag makes a running readResponse loop stop after its current read. The flag
        // stays set until open clears it, so the next request starts uncancelled.
        if (connection != null) {
            cancelled.set(true);
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * Reads in 2048-byte chunks until end of stream or until a cancel is seen. A read of zero
     * bytes writes nothing and does not end the loop.
     */
    public String readResponse() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[2048];
        int bytesRead;

        // If cancel has already cleared the field, this throws NullPointerException, which get and
        // post turn into a null result.
        InputStream inputStream = connection.getInputStream();

        do {
            bytesRead = inputStream.read(bytes);

            if (bytesRead > 0) {
                byteArrayOutputStream.write(bytes, 0, bytesRead);
            }
        } while (bytesRead != -1 && !cancelled.get());

        // ByteArrayOutputStream.toString decodes the bytes with the platform default charset.
        return byteArrayOutputStream.toString();
    }
}
