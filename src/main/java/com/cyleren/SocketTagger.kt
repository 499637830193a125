/*
 * ThreadStats tags traffic with the thread's id narrowed to Int. untag clears the calling thread's
 * tag, whatever thread is passed, so both calls have to run on the thread being tagged.
 */
package com.cyleren

import android.net.TrafficStats

/**
 * Tags the network traffic of a thread, so the platform's traffic stats count it apart. Both
 * calls take the calling thread, as the tag belongs to the thread that sets it.
 */
interface SocketTagger {
    fun tag(thread: Thread)

    fun untag(thread: Thread)

    /** Tags through [TrafficStats]' per-thread tag, using the thread's id as the tag. */
    object ThreadStats : SocketTagger {
        override fun tag(thread: Thread) {
            TrafficStats.setThreadStatsTag(thread.id.toInt())
        }

        override fun untag(thread: Thread) {
            TrafficStats.clearThreadStatsTag()
        }
    }
}
