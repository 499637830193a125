/*
 * toContentValues puts each TaskEntity field under its column name, and fromCursor reads them back
 * by the same names from the cursor's current row. The columns keep the entity's field order.
 */
package com.cyleren

import android.content.ContentValues
import android.database.Cursor

/**
 * The table of scheduled tasks, one [TaskEntity] a row.
 */
object TaskTable : DatabaseTable<TaskEntity> {
    override val tableName = "tasks"

    /**
     * Column names here have to match the keys in toContentValues and fromCursor; id is the
     * INTEGER PRIMARY KEY.
     */
    override val createStatement = "CREATE TABLE tasks (id INTEGER PRIMARY KEY, name TEXT, " +
        "state TEXT, schedule_type TEXT, execution_count INTEGER, is_repeat INTEGER, jobs TEXT, " +
        "triggers TEXT, extra_triggers TEXT)"

    override fun toContentValues(entity: TaskEntity) = ContentValues().apply {
        put("id", entity.id)
        put("name", entity.name)
        put("state", entity.state)
        put("schedule_type", entity.scheduleType)
        put("execution_count", entity.executionCount)
        // The Boolean goes into the INTEGER column and is read back as true for any nonzero value.
        put("is_repeat", entity.isRepeat)
        put("jobs", entity.jobs)
        put("triggers", entity.triggers)
        put("extra_triggers", entity.extraTriggers)
    }

    /**
     * getColumnIndexOrThrow throws when a column is missing, and the cursor must already be
     * positioned on a row.
     */
    override fun fromCursor(cursor: Cursor) = with(cursor) {
        TaskEntity(
            id = getLong(getColumnIndexOrThrow("id")),
            name = getString(getColumnIndexOrThrow("name")),
            state = getString(getColumnIndexOrThrow("state")),
            scheduleType = getString(getColumnIndexOrThrow("schedule_type")),
            executionCount = getInt(getColumnIndexOrThrow("execution_count")),
            isRepeat = getInt(getColumnIndexOrThrow("is_repeat")) != 0,
            jobs = getString(getColumnIndexOrThrow("jobs")),
            triggers = getString(getColumnIndexOrThrow("triggers")),
            extraTriggers = getString(getColumnIndexOrThrow("extra_triggers")),
        )
    }
}
