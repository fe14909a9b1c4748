/*
 * Wraps a broadcast event's type name, its optional extra data and its
 * BroadcastEventMetaDataFragments, with a field array that describes the response keys.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class BroadcastEventInfo(
    val __typename: String,
    val extraData: ExtraData?,
    val fragments: BroadcastEventMetaDataFragments
) {
    override fun toString(): String =
        "BroadcastEvent(__typename=${__typename}, extraData=$extraData, fragments=$fragments)"

    companion object {
        /**
         * The extraData entry exposes the schema field broadcastEvent under the response name
         * extraData.
         */
        @JvmField
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("extraData", "broadcastEvent", null, true, null),
            ResponseField.forString("__typename", "__typename", null, false, null)
        )
    }
}
