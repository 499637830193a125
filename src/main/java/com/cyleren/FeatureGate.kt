/*
 * LibraryChecker implements it by trying to load the dependency's class.
 */
package com.cyleren

/**
 * Tells whether a player library is there to use.
 */
fun interface FeatureGate {
    fun isAvailable(dependency: Dependency): Boolean
}
