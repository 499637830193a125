package com.cyleren

/**
 * What a [DependencyChecker] is built with. The checker only keeps it; it reads nothing from it.
 */
class DependencyConfig
