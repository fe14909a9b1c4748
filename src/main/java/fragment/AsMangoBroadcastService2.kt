/*
 * Holds one broadcast-service object from a GraphQL response: its ID, three optional timestamps,
 * webcam URLs, a fallback teaser image and the current programme slots. RESPONSE_FIELDS describes
 * how each property is read from the response. Only __typename and id are required, and every
 * other field may be null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class AsMangoBroadcastService2 (
  val __typename: String,
  val id: String,
  val lastNewsDate: Any?,
  val lastWeatherDate: Any?,
  val lastTrafficDate: Any?,
  val webcamUrls: List<String>?,
  val fallbackTeaserImage: FallbackTeaserImage1?,
  val currentEpg: List<CurrentEpg2?>?
) {
  // Reports the schema type name rather than the class name.
  override fun toString(): String =
    "AsMangoBroadcastService(__typename=$__typename, id=$id, lastNewsDate=$lastNewsDate, lastWeatherDate=" +
      "$lastWeatherDate, lastTrafficDate=$lastTrafficDate, webcamUrls=$webcamUrls, fallbackTeaserImage=" +
      "$fallbackTeaserImage, currentEpg=$currentEpg)"

  companion object {
    /**
     * Entries follow constructor order. The last one reads the schema field epg with the argument
     * slots set to CURRENT and stores it under the response key currentEpg.
     */
    @JvmField
    val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forCustomType("lastNewsDate", "lastNewsDate", null, true, CustomType.DATETIME, null),
      ResponseField.forCustomType("lastWeatherDate", "lastWeatherDate", null, true, CustomType.DATETIME, null),
      ResponseField.forCustomType("lastTrafficDate", "lastTrafficDate", null, true, CustomType.DATETIME, null),
      ResponseField.forList("webcamUrls", "webcamUrls", null, true, null),
      ResponseField.forObject("fallbackTeaserImage", "fallbackTeaserImage", null, true, null),
      ResponseField.forList("currentEpg", "epg", mapOf("slots" to listOf("CURRENT")), true, null)
    )
  }
}
