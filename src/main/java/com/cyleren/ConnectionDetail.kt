package com.cyleren

/**
 * Response class holding information about the server connection performed on a given endpoint
 */
data class ConnectionDetail(
    /** The response code for the given endpoint connection **/
    val responseCode: Int? = null,

    /** The headers for the given endpoint connection **/
    val headers: Map<String, List<String>>? = null
)
