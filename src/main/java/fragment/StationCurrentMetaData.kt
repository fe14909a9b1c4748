package fragment

import com.apollographql.apollo.api.n_2
import com.apollographql.apollo.api.w_2
import type.CustomType

/**
 * The three dates stay Any? because readCustomType's result is passed on uncast. Only id is cast
 * to String.
 */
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
         * FragmentReaders reads these by index and casts entries 1–4 to
         * ResponseField.CustomTypeField. Entry 5 is read as a string list, 6 as an object and 7 as
         * a fragment, so keep this order.
         */
        val FIELDS = arrayOf(
            n_2.h("__typename", "__typename", null, false),
            n_2.b("id", "id", null, false, CustomType.ID),
            n_2.b("lastNewsDate", "lastNewsDate", null, true, CustomType.DATETIME),
            n_2.b("lastWeatherDate", "lastWeatherDate", null, true, CustomType.DATETIME),
            n_2.b("lastTrafficDate", "lastTrafficDate", null, true, CustomType.DATETIME),
            n_2.f("webcamUrls", "webcamUrls", null),
            n_2.g("fallbackTeaserImage", "fallbackTeaserImage", null),
            n_2.d(listOf(w_2(listOf("MangoBroadcastService"))))
        )
    }
}
