package com.cyleren

import com.google.android.exoplayer2.ExoPlayerLibraryInfo

/**
 * Finds the player libraries on the class path by class name. ExoPlayer's modules share the core's
 * version, so a library found has [ExoPlayerLibraryInfo.VERSION].
 */
open class LibraryChecker : FeatureGate, CapabilityChecker {
    /** Class.forName also loads the class, so a class whose own dependencies are missing fails. */
    open fun isClassAvailable(className: String): Boolean =
        try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoClassDefFoundError) {
            false
        }

    override fun isAvailable(sdk: VideoPlayerSdk): Boolean = isClassAvailable(sdk.className)

    override fun getVersion(sdk: VideoPlayerSdk): String? =
        if (isAvailable(sdk)) ExoPlayerLibraryInfo.VERSION else null

    fun getDashVersion(): String? = getVersion(VideoPlayerSdk.EXOPLAYER_DASH)

    fun getHlsVersion(): String? = getVersion(VideoPlayerSdk.EXOPLAYER_HLS)
}
