/*
 * Each constant is stored by its name, so renaming one changes what is stored.
 */
package com.cyleren

/**
 * The actions the SDK's services carry out, sent in a bundle (see [BundleHelper]).
 */
enum class ActionType {
    SET_APP_VISIBLE,
}
