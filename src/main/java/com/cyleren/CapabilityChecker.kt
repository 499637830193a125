/*
 * Looks up a dependency's version string, or null when the library is absent.
 */
package com.cyleren

/**
 * Tells a player library's version, null when the library is not there.
 */
fun interface CapabilityChecker {
    fun getVersion(dependency: Dependency): String?
}
