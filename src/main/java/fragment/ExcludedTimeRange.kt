/*
 * Models a time span excluded from a broadcast, with nullable DATETIME start and end values and a
 * required type name.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

/**
 * The primary constructor is private, so outside code must use the secondary one. For example,
 * ExcludedTimeRange(s, "X", e) sets __typename to "X".
 */
data class ExcludedTimeRange private constructor(
    val __typename: String,
    val start: Any?,
    val end: Any?
) {
    // Public constructor takes the start time before the type name
    constructor(start: Any?, __typename: String, end: Any?) : this(__typename, start, end)

    companion object {
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("start", "start", null, true, CustomType.DATETIME, null),
            ResponseField.forCustomType("end", "end", null, true, CustomType.DATETIME, null)
        )
    }
}
