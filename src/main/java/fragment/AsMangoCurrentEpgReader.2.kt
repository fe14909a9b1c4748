package fragment

import S2.a_2
import z6.k_2

object AsMangoCurrentEpgReader : k_2 {
    override fun invoke(p1: Any): Any? {
        val objectReader = p1 as a_2
        // A null result passes through, so list entries may be null.
        return objectReader.a(AsMangoCurrentEpgFieldsReader) as CurrentEpg2?
    }
}
