/*
 * Lists the platforms a video config can name. Because the first key found in the name wins, a
 * name such as "youtube-live" maps to YOUTUBE.
 */
package com.cyleren

/**
 * The platforms a video test plays from. A config's platform name maps to the first platform whose
 * [key] it contains, once upper-cased.
 */
enum class VideoPlatform(val key: String) {
    YOUTUBE("YOUTUBE"),
    FACEBOOK("FACEBOOK"),
    NETFLIX("NETFLIX"),
    CLOUDFRONT("CLOUDFRONT"),
    CLOUDFLARE("CLOUDFLARE"),
    GOOGLECLOUD("GOOGLECLOUD"),
    AKAMAI("AKAMAI"),
    TWITCH("TWITCH"),
    UNKNOWN("UNKNOWN"),
}
