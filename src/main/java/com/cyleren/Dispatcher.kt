package com.cyleren

/**
 * Marks a dispatcher of the SDK's work; [Defaults] holds the default one.
 */
interface Dispatcher
