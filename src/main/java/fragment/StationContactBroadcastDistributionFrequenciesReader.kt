/*
 * Builds a BroadcastDistributionFrequencies from a response reader by reading its two string
 * fields by position.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

// Reads the broadcast distribution frequencies of a station contact.
internal object StationContactBroadcastDistributionFrequenciesReader : (Any) -> BroadcastDistributionFrequencies {
    override fun invoke(element: Any): BroadcastDistributionFrequencies {
        return (element as ResponseReader).run {
            // Field 0 is required and throws through !! when null; field 1 may be null.
            BroadcastDistributionFrequencies(readString(BroadcastDistributionFrequencies.responseFields[0])!!,
            readString(BroadcastDistributionFrequencies.responseFields[1]))
        }
    }
}
