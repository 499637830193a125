package com.cyleren

/**
 * The single default [Dispatcher].
 */
object DefaultDispatcher : Dispatcher
