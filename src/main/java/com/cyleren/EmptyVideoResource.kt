package com.cyleren

/**
 * The resource of a video whose URL could not be found: it has none, so it is not valid.
 */
class EmptyVideoResource : VideoResource("")
