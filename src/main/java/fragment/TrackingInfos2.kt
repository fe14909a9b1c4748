/*
 * Holds tracking variables whose JSON custom scalars, pageVars and mediaVars, are stored as
 * nullable strings.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class TrackingInfos2(
    val __typename: String,
    val pageVars: String?,
    val mediaVars: String?
) {
    /**
     * Prints the label TrackingInfos rather than this class's own name, unlike the default data
     * class toString.
     */
    override fun toString(): String =
        "TrackingInfos(__typename=${__typename}, pageVars=$pageVars, mediaVars=$mediaVars)"

    companion object {
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("pageVars", "pageVars", null, true, CustomType.JSON, null),
            ResponseField.forCustomType("mediaVars", "mediaVars", null, true, CustomType.JSON, null)
        )
    }
}
