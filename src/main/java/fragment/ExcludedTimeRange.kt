package fragment

import com.apollographql.apollo.api.n_2
import type.CustomType

/**
 * The primary constructor is private; callers use the secondary one, which takes start first, then
 * __typename, then end.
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
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.b("start", "start", null, true, CustomType.DATETIME),
            n_2.b("end", "end", null, true, CustomType.DATETIME)
        )
    }
}
