package fragment

import com.apollographql.apollo.api.n_2

data class BroadcastEventInfo(
    val __typename: String,
    val extraData: ExtraData?,
    val fragments: BroadcastEventMetaDataFragments
) {
    override fun toString(): String =
        "BroadcastEvent(__typename=${__typename}, extraData=$extraData, fragments=$fragments)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.g("extraData", "broadcastEvent", null),
            n_2.h("__typename", "__typename", null, false)
        )
    }
}
