/*
 * Stores an action in a bundle under one fixed key as the constant's name, and reads it back by
 * name. A missing key gives null. A stored name that matches no constant makes getAction throw,
 * since valueOf throws for unknown names.
 */
package com.cyleren

import android.os.Bundle

/**
 * Puts an [ActionType] into a bundle by name, and reads it back.
 */
object BundleHelper {
    private const val KEY_ACTION = "ACTION"

    fun putAction(bundle: Bundle, action: ActionType) {
        // The name is stored rather than the enum, so the bundle holds only a string.
        bundle.putString(KEY_ACTION, action.name)
    }

    /** The bundle's action, or null if it names none. */
    fun getAction(bundle: Bundle): ActionType? = bundle.getString(KEY_ACTION)?.let(ActionType::valueOf)
}
