package fragment

import S2.a_2
import z6.k_2

// Reads one item of the current EPG list.
internal object AsMangoCurrentEpgListItemReader : k_2 {
    override fun invoke(element: Any): CurrentEpg? {
        return (element as a_2).run {
            // Each list element is read with AsMangoCurrentEpgReader, and the result may be null:
            // a null result passes through, so list entries may be null.
            a(AsMangoCurrentEpgReader)
        }
    }
}
