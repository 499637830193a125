/*
 * Entry prints as key=value, and a null value as key=null.
 */
package com.cyleren

/**
 * The data logged with an event, as [Entry] fields.
 */
object LogData {
    /** One logged field: its key and its value. */
    class Entry(val key: String, val value: Any?) {
        override fun toString() = "$key=$value"
    }
}
