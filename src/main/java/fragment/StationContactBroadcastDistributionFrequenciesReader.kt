package fragment

import S2.b_2
import z6.k_2

// Reads the broadcast distribution frequencies of a station contact.
internal object StationContactBroadcastDistributionFrequenciesReader : k_2 {
    override fun invoke(element: Any): BroadcastDistributionFrequencies {
        return (element as b_2).run {
            // Field 0 must be non-null, else NullPointerException; field 1 may be null.
            BroadcastDistributionFrequencies(h(BroadcastDistributionFrequencies.responseFields[0])!!,
            h(BroadcastDistributionFrequencies.responseFields[1]))
        }
    }
}
