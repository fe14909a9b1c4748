/*
 * Builds an AsMangoBroadcastService from a response reader by reading ten fields by position. The
 * nested frequencies and contacts go to their own object readers. The social media accounts and
 * current EPG entries go through list item readers.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.ResponseField

// Reads a station contact that is a Mango broadcast service.
internal object StationContactAsMangoBroadcastServiceReader : (Any) -> AsMangoBroadcastService {
    override fun invoke(element: Any): AsMangoBroadcastService {
        return (element as ResponseReader).run {
            // Fields 0 and 1 are required. In field 8 each item is forced non-null, so a null
            // account throws. The list from field 9 is passed on without that check.
            AsMangoBroadcastService(readString(AsMangoBroadcastService.responseFields[0])!!,
            readCustomType<String>(AsMangoBroadcastService.responseFields[1] as ResponseField.CustomTypeField)!!,
            readString(AsMangoBroadcastService.responseFields[2]),
            readString(AsMangoBroadcastService.responseFields[3]),
            readString(AsMangoBroadcastService.responseFields[4]),
            readObject(AsMangoBroadcastService.responseFields[5], AsMangoBroadcastDistributionFrequenciesReader),
            readObject(AsMangoBroadcastService.responseFields[6], AsMangoContactsReader),
            readString(AsMangoBroadcastService.responseFields[7]),
            readList(AsMangoBroadcastService.responseFields[8], AsMangoSocialMediaAccountListItemReader)?.map { it!! },
            readList(AsMangoBroadcastService.responseFields[9], AsMangoCurrentEpgListItemReader))
        }
    }
}
