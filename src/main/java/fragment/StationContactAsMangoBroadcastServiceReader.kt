package fragment

import S2.b_2
import com.apollographql.apollo.api.ResponseField
import z6.k_2

// Reads a station contact that is a Mango broadcast service.
internal object StationContactAsMangoBroadcastServiceReader : k_2 {
    override fun invoke(element: Any): AsMangoBroadcastService {
        return (element as b_2).run {
            // Arguments follow responseFields order, and fields 0 and 1 must be non-null. Field 1
            // must be a CustomTypeField or the cast throws. A null social media item throws, but
            // null EPG items are kept.
            AsMangoBroadcastService(h(AsMangoBroadcastService.responseFields[0])!!,
            c<String>(AsMangoBroadcastService.responseFields[1] as ResponseField.CustomTypeField)!!,
            h(AsMangoBroadcastService.responseFields[2]),
            h(AsMangoBroadcastService.responseFields[3]),
            h(AsMangoBroadcastService.responseFields[4]),
            g(AsMangoBroadcastService.responseFields[5], AsMangoBroadcastDistributionFrequenciesReader),
            g(AsMangoBroadcastService.responseFields[6], AsMangoContactsReader),
            h(AsMangoBroadcastService.responseFields[7]),
            f(AsMangoBroadcastService.responseFields[8], AsMangoSocialMediaAccountListItemReader)?.map { it!! },
            f(AsMangoBroadcastService.responseFields[9], AsMangoCurrentEpgListItemReader))
        }
    }
}
