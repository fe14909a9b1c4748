package fragment

import com.apollographql.apollo.api.ResponseField.CustomTypeField
import S2.b_2
import z6.k_2

object AsMangoBroadcastServiceReader : k_2 {
    override fun invoke(p1: Any): Any {
        val reader = p1 as b_2
        val fields = AsMangoBroadcastService2.responseFields

        val __typename = reader.h(fields[0])!!
        // id must be present; a missing value throws before the service is built.
        val id = reader.c(fields[1] as CustomTypeField)!! as String
        val lastNewsDate = reader.c(fields[2] as CustomTypeField)
        val lastWeatherDate = reader.c(fields[3] as CustomTypeField)
        val lastTrafficDate = reader.c(fields[4] as CustomTypeField)
        // Any null webcam URL throws, so the list holds only non-null strings.
        val webcamUrls = reader.f(fields[5], AsMangoWebcamUrlReader)?.map { (it as String?)!! }
        val fallbackTeaserImage = reader.g(fields[6], AsMangoFallbackTeaserImageReader) as FallbackTeaserImage1?
        val currentEpg = reader.f(fields[7], AsMangoCurrentEpgListItemReader)

        // The dates, fallback image and EPG list stay null when absent.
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
