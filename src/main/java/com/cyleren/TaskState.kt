/*
 * Renaming a constant changes what describe returns and what gets stored.
 */
package com.cyleren

/**
 * Where a task or a job stands. Stored by name.
 */
enum class TaskState {
    WAITING_FOR_TRIGGERS,
    STARTED,
    COMPLETED,
    FINISHED,
    STOPPED,
    FAILED;

    fun describe(): String = name
}
