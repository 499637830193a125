package com.cyleren

/**
 * The script, as the config gives it, by which the script resource getter resolves a video's URL.
 */
data class ResolverScript(val source: String)
