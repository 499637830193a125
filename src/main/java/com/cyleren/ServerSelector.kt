/*
 * The strategy for picking a server, with Default handing the random pick to ListUtils. The
 * generic method lets one selector work on any server type.
 */
package com.cyleren

/** Chooses the server a throughput test runs against among the configured ones. */
interface ServerSelector {
    /** The chosen server; null when there is none to choose. */
    fun <T> select(servers: List<T>): T?

    /** Picks one of the servers at random. */
    object Default : ServerSelector {
        override fun <T> select(servers: List<T>): T? = ListUtils.RandomPicker.pick(servers)
    }
}
