/*
 * Describes how one entity type maps to a table: the create statement builds it, toContentValues
 * turns an entity into columns, and fromCursor builds one back from a row.
 */
package com.cyleren

import android.content.ContentValues
import android.database.Cursor

/**
 * One table of the [Database], holding rows of [T]: its name, the statement that creates it, and
 * how a row is written and read back. Every table has an integer "id" primary key column.
 */
interface DatabaseTable<T> {
    val tableName: String

    val createStatement: String

    fun toContentValues(entity: T): ContentValues

    /** Reads the row the cursor stands on. */
    fun fromCursor(cursor: Cursor): T
}
