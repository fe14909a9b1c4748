/*
 * Holds a station's current metadata. readStationCurrentMetaData indexes FIELDS by position, so
 * reordering this array breaks that reader.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class StationCurrentMetaData(
    val __typename: String,
    val id: String,
    val lastNewsDate: Any?,
    val lastWeatherDate: Any?,
    val lastTrafficDate: Any?,
    val webcamUrls: ArrayList<String>?,
    val fallbackTeaserImage: FallbackTeaserImage?,
    val asMangoBroadcastService: AsMangoBroadcastService2?
) {
    companion object {
        /**
         * Only __typename and id are non-optional. The last entry is a fragment field whose type
         * condition limits asMangoBroadcastService to objects typed MangoBroadcastService, so it
         * is null for any other type.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
            ResponseField.forCustomType("lastNewsDate", "lastNewsDate", null, true, CustomType.DATETIME, null),
            ResponseField.forCustomType("lastWeatherDate", "lastWeatherDate", null, true, CustomType.DATETIME, null),
            ResponseField.forCustomType("lastTrafficDate", "lastTrafficDate", null, true, CustomType.DATETIME, null),
            ResponseField.forList("webcamUrls", "webcamUrls", null, true, null),
            ResponseField.forObject("fallbackTeaserImage", "fallbackTeaserImage", null, true, null),
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("MangoBroadcastService"))))
        )
    }
}
