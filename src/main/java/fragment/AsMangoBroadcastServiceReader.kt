/*
 * Turns one response object into an AsMangoBroadcastService2 by reading the fields of
 * AsMangoBroadcastService2.RESPONSE_FIELDS at indexes 0 to 7. Nested values go to other readers:
 * webcam URL items to AsMangoWebcamUrlReader, the teaser image to AsMangoFallbackTeaserImageReader
 * and each current EPG entry to AsMangoCurrentEpgFieldsReader.
 */
package fragment

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import com.apollographql.apollo.api.internal.ResponseReader

object AsMangoBroadcastServiceReader : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        val reader = p1 as ResponseReader
        val fields = AsMangoBroadcastService2.RESPONSE_FIELDS

        // The `!!` here and on id makes both values required: a null from the reader throws
        // NullPointerException and stops the whole read.
        val __typename = reader.readString(fields[0])!!
        val id = reader.readCustomType<String>(fields[1] as CustomTypeField)!! as String
        // The three date fields stay untyped and nullable, as the custom-scalar reader returns
        // them.
        val lastNewsDate = reader.readCustomType<Any>(fields[2] as CustomTypeField)
        val lastWeatherDate = reader.readCustomType<Any>(fields[3] as CustomTypeField)
        val lastTrafficDate = reader.readCustomType<Any>(fields[4] as CustomTypeField)
        // A null list stays null, but a null item inside a present list throws at the `!!` in map.
        val webcamUrls = reader.readList(fields[5], AsMangoWebcamUrlReader)?.map { (it as String?)!! }
        val fallbackTeaserImage = reader.readObject(fields[6], AsMangoFallbackTeaserImageReader) as FallbackTeaserImage1?
        val currentEpg = reader.readList(fields[7]) { it.readObject(AsMangoCurrentEpgFieldsReader) }

        return AsMangoBroadcastService2(
            __typename = __typename,
            id = id,
            lastNewsDate = lastNewsDate,
            lastWeatherDate = lastWeatherDate,
            lastTrafficDate = lastTrafficDate,
            webcamUrls = webcamUrls,
            fallbackTeaserImage = fallbackTeaserImage,
            currentEpg = currentEpg as List<CurrentEpg2?>?
        )
    }
}
