/*
 * Holds the scheduling details of one broadcast event: its ID, start and end times, whether relive
 * is enabled, its excluded time ranges, and nested publication and tracking objects. The
 * companion's field array maps each property onto a GraphQL response key.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

/**
 * start and end are typed Any? because the response declares them as the DATETIME custom type, and
 * only __typename and id are non-nullable.
 */
data class BroadcastEventDetails(
    val __typename: String,
    val id: String,
    val start: Any?,
    val end: Any?,
    val isReliveEnabled: Boolean?,
    val excludedTimeRanges: List<ExcludedTimeRange>?,
    val publicationOf: PublicationOf?,
    val trackingInfos: TrackingInfos3?
) {
    /**
     * toString labels the object BroadcastEvent, not BroadcastEventDetails.
     */
    override fun toString(): String =
        "BroadcastEvent(__typename=${__typename}, id=$id, start=$start, end=$end, isReliveEnabled=$isReliveEnabled" +
            ", excludedTimeRanges=$excludedTimeRanges, publicationOf=$publicationOf, trackingInfos=$trackingInfos)"

    companion object {
        /**
         * Entries follow constructor order, and each entry's boolean argument marks the field as
         * nullable, matching that property's Kotlin nullability.
         */
        @JvmField
        val fields = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forCustomType("start", "start", null, true, CustomType.DATETIME, null),
            ResponseField.forCustomType("end", "end", null, true, CustomType.DATETIME, null),
            ResponseField.forBoolean("isReliveEnabled", "isReliveEnabled", null, true, null),
            ResponseField.forList("excludedTimeRanges", "excludedTimeRanges", null, true, null),
            ResponseField.forObject("publicationOf", "publicationOf", null, true, null),
            ResponseField.forObject("trackingInfos", "trackingInfos", null, true, null)
        )
    }
}
