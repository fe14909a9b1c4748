package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2
import type.CustomType

/**
 * The three date properties are Any? while their entries carry CustomType.DATETIME, so callers get
 * no compile-time date type.
 */
data class AsMangoBroadcastService2 (
  val __typename: String,
  val id: String,
  val lastNewsDate: Any?,
  val lastWeatherDate: Any?,
  val lastTrafficDate: Any?,
  val webcamUrls: ArrayList<String?>?,
  val fallbackTeaserImage: FallbackTeaserImage1?,
  val currentEpg: List<CurrentEpg?>?
) {
  // Reports the schema type name rather than the class name.
  override fun toString(): String =
    "AsMangoBroadcastService(__typename=$__typename, id=$id, lastNewsDate=$lastNewsDate, lastWeatherDate=" +
      "$lastWeatherDate, lastTrafficDate=$lastTrafficDate, webcamUrls=$webcamUrls, fallbackTeaserImage=" +
      "$fallbackTeaserImage, currentEpg=$currentEpg)"

  companion object {
    /**
     * currentEpg is requested from the epg field with slots = [CURRENT], so its response key
     * differs from the schema field name.
     */
    @JvmField
    val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      n_2.h("__typename", "__typename", null, false),
      n_2.b("id", "id", null, false, CustomType.ID),
      n_2.b("lastNewsDate", "lastNewsDate", null, true, CustomType.DATETIME),
      n_2.b("lastWeatherDate", "lastWeatherDate", null, true, CustomType.DATETIME),
      n_2.b("lastTrafficDate", "lastTrafficDate", null, true, CustomType.DATETIME),
      n_2.f("webcamUrls", "webcamUrls", null),
      n_2.g("fallbackTeaserImage", "fallbackTeaserImage", null),
      n_2.f("currentEpg", "epg", mapOf("slots" to listOf("CURRENT")))
    )
  }
}
