package com.cyleren

/**
 * Gives the SDK's core to the parts the platform starts on their own (lifecycle observer,
 * services). The SDK's start may put a core with its own config in place.
 */
object SdkProvider {
    /**
     * Mutable and shared by the whole process, so parts that read it before it is replaced get the
     * core with the default config.
     */
    var sdkCore: SdkCore = SdkCore()
}
