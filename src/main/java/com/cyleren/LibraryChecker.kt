/*
 * isAvailable and getVersion both go through the overridable isClassAvailable. getVersion gives
 * the core library's version for any module found, and null otherwise.
 */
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
            // ClassNotFoundException means the class is absent; NoClassDefFoundError means it is
            // present but something it links to is not. Other errors propagate.
            false
        } catch (e: NoClassDefFoundError) {
            false
        }

    override fun isAvailable(dependency: Dependency): Boolean = isClassAvailable(dependency.className)

    override fun getVersion(dependency: Dependency): String? =
        if (isAvailable(dependency)) ExoPlayerLibraryInfo.VERSION else null

    fun getDashVersion(): String? = getVersion(Dependency.EXOPLAYER_DASH)

    fun getHlsVersion(): String? = getVersion(Dependency.EXOPLAYER_HLS)
}
