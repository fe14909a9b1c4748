package fragment

import com.apollographql.apollo.api.n_2
import type.CustomType

/**
 * Only __typename and id are non-null, so every other property may be absent.
 */
data class BroadcastEventDetails(
    val __typename: String,
    val id: String,
    val start: Any?,
    val end: Any?,
    val isReliveEnabled: Boolean?,
    val excludedTimeRanges: ArrayList<Any>?,
    val publicationOf: PublicationOf?,
    val trackingInfos: TrackingInfos3?
) {
    override fun toString(): String =
        "BroadcastEvent(__typename=${__typename}, id=$id, start=$start, end=$end, isReliveEnabled=$isReliveEnabled" +
            ", excludedTimeRanges=$excludedTimeRanges, publicationOf=$publicationOf, trackingInfos=$trackingInfos)"

    companion object {
        @JvmField
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.b("id", "id", null, false, CustomType.ID),
            n_2.b("start", "start", null, true, CustomType.DATETIME),
            n_2.b("end", "end", null, true, CustomType.DATETIME),
            n_2.a("isReliveEnabled", "isReliveEnabled", true),
            n_2.f("excludedTimeRanges", "excludedTimeRanges", null),
            n_2.g("publicationOf", "publicationOf", null),
            n_2.g("trackingInfos", "trackingInfos", null)
        )
    }
}
