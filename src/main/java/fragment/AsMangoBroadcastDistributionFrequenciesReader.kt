package fragment

import S2.b_2
import z6.k_2

// Reads the broadcast distribution frequencies of a Mango broadcast service.
internal object AsMangoBroadcastDistributionFrequenciesReader : k_2 {
    override fun invoke(element: Any): BroadcastDistributionFrequencies1 {
        // Arguments follow responseFields order; a null first field throws NullPointerException,
        // and the second may be null.
        return (element as b_2).run {
            BroadcastDistributionFrequencies1(
            h(BroadcastDistributionFrequencies1.responseFields[0])!!,
            h(BroadcastDistributionFrequencies1.responseFields[1]))
        }
    }
}
