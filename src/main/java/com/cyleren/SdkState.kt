/*
 * appVisible starts as false until a SET_APP_VISIBLE action sets it.
 */
package com.cyleren

/**
 * What the SDK knows of the app it runs in: whether the app is visible.
 */
class SdkState {
    var appVisible: Boolean = false
}
