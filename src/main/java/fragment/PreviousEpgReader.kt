package fragment

import S2.a_2
import z6.k_2

object PreviousEpgReader : k_2 {
    override fun invoke(p1: Any): Any? {
        val objectReader = p1 as a_2
        // Null is allowed here, so a previous entry may be absent.
        return objectReader.a(PreviousEpgFieldsReader) as PreviousEpg?
    }
}
