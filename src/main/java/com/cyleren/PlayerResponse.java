/*
 * An immutable value read from a player response. The constructor stores its arguments as given,
 * so a list passed in stays shared with the caller and is not copied.
 */
package com.cyleren;

import java.util.List;

/**
 * What a YouTube player response tells of a video: its playability status, its progressive
 * formats and adaptive formats, and for a live video its HLS and DASH manifests. A field the
 * response lacks is null (or an empty list).
 */
public class PlayerResponse {
    /**
     * This is null when the response had no playability status, as in Named.
     */
    public final String status;
    public final List<Format> formats;
    public final List<Format> adaptiveFormats;
    public final String hlsManifestUrl;
    public final String dashManifestUrl;

    public PlayerResponse(String status, List<Format> formats, List<Format> adaptiveFormats,
                          String hlsManifestUrl, String dashManifestUrl) {
        this.status = status;
        this.formats = formats;
        this.adaptiveFormats = adaptiveFormats;
        this.hlsManifestUrl = hlsManifestUrl;
        this.dashManifestUrl = dashManifestUrl;
    }

    /** One stream of the video: its URL, MIME type and quality name (e.g. hd720). */
    public static final class Format {
        public final String url;
        public final String mimeType;
        public final String quality;

        /**
         * Any of the three values may be null; nothing here checks them.
         */
        public Format(String url, String mimeType, String quality) {
            this.url = url;
            this.mimeType = mimeType;
            this.quality = quality;
        }
    }
}
