/*
 * Builds a BroadcastDistributionFrequencies1 from a response reader by reading its two fields by
 * position in responseFields.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

// Reads the broadcast distribution frequencies of a Mango broadcast service.
internal object AsMangoBroadcastDistributionFrequenciesReader : (Any) -> BroadcastDistributionFrequencies1 {
    override fun invoke(element: Any): BroadcastDistributionFrequencies1 {
        return (element as ResponseReader).run {
            // Field 0 is required, so a null value makes !! throw; field 1 stays nullable.
            BroadcastDistributionFrequencies1(
            readString(BroadcastDistributionFrequencies1.responseFields[0])!!,
            readString(BroadcastDistributionFrequencies1.responseFields[1]))
        }
    }
}
