package com.cyleren

/**
 * Settings of a probe, paired with a [LifecycleListener] in [ProbeConfig].
 */
class ProbeSettings
