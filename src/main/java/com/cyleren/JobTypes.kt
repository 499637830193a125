/*
 * fromName scans types 1 to 31 comparing names; null or no match gives 0, which no type uses.
 */
package com.cyleren

/**
 * The job types 1 to [COUNT] under their hidden names: [name] gives each type's stable, opaque
 * name and [fromName] finds the type again, 0 for a name of no type.
 */
object JobTypes {
    const val COUNT = 31

    fun name(type: Int): String = opaque("t", type)

    fun fromName(name: String?): Int = (1..COUNT).firstOrNull { name(it) == name } ?: 0
}
