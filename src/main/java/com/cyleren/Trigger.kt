package com.cyleren

/** A trigger a scheduled task holds: one of the [TriggerType]s. */
typealias Trigger = TriggerType
