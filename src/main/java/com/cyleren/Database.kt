/*
 * Opens the SDK's SQLite database through SQLiteOpenHelper and creates every listed table when the
 * file is first made. insert, query, findById, delete and update are thin wrappers over
 * SQLiteDatabase. They use the table's name and bind every value as a ? argument. Query results
 * are turned into objects by the table's fromCursor, one per row. findById and update rely on each
 * table having an "id" column.
 */
package com.cyleren

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The SDK's SQLite database, holding the given [tables] (a null [name] keeps it in memory). Rows
 * are read back through each table's [DatabaseTable.fromCursor]; every value goes in as a
 * parameter.
 */
class Database(
    context: Context,
    name: String?,
    private val tables: List<DatabaseTable<*>>,
) : SQLiteOpenHelper(context, name, null, VERSION) {

    /**
     * Runs only when the database is first created, so a table added to the list later is not
     * created in an existing file.
     */
    override fun onCreate(db: SQLiteDatabase) {
        tables.forEach { db.execSQL(it.createStatement) }
    }

    /**
     * onUpgrade is called only when VERSION rises above the stored version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // There is only one version so far.
    }

    /** Inserts a row; returns its row id, or -1 when it could not be inserted. */
    fun <T> insert(table: DatabaseTable<T>, values: ContentValues): Long =
        writableDatabase.insert(table.tableName, null, values)

    /** Every row of the table. */
    fun <T> query(table: DatabaseTable<T>): List<T> = query(table, emptyList(), emptyList())

    /** The rows whose each column in [columns] holds the value at the same place in [values]. */
    fun <T> query(table: DatabaseTable<T>, columns: List<String>, values: List<String>): List<T> {
        // Joins the columns into the WHERE clause, e.g. ["a", "b"] gives "a = ? AND b = ?". values
        // must give one entry per column, in the same order. No columns gives null, so every row
        // is returned.
        val selection = columns.joinToString(" AND ") { "$it = ?" }.ifEmpty { null }
        // use closes the cursor even when fromCursor throws.
        return readableDatabase
            .query(table.tableName, null, selection, values.toTypedArray(), null, null, null)
            .use { cursor ->
                buildList {
                    // With no ORDER BY, rows come back in the order SQLite returns them.
                    while (cursor.moveToNext()) {
                        add(table.fromCursor(cursor))
                    }
                }
            }
    }

    /**
     * Matches the "id" column as text; returns the first match, or null when there is none.
     */
    fun <T> findById(table: DatabaseTable<T>, id: Long): T? =
        query(table, listOf(ID), listOf(id.toString())).firstOrNull()

    /** Deletes the rows whose [column] holds any of [values]; returns how many were deleted. */
    fun <T> delete(table: DatabaseTable<T>, column: String, values: List<String>): Int =
        writableDatabase.delete(
            table.tableName,
            "$column IN (${values.joinToString(",") { "?" }})",
            values.toTypedArray()
        )

    /** Writes [values] into the row with this [id]; returns how many rows changed. */
    fun <T> update(table: DatabaseTable<T>, values: ContentValues, id: Long): Int =
        writableDatabase.update(table.tableName, values, "$ID = ?", arrayOf(id.toString()))

    private companion object {
        // The schema version passed to SQLiteOpenHelper. Raising it makes existing databases call
        // onUpgrade.
        const val VERSION = 1
        // The column findById and update match on; every table used with them needs it.
        const val ID = "id"
    }
}
