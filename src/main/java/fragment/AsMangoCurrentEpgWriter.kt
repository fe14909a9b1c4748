package fragment

import S2.d_2
import z6.n_2

object AsMangoCurrentEpgWriter : n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val listItemWriter = p2 as d_2
        (p1 as List<CurrentEpg2?>?)?.forEach {
            // Null entries are written as null rather than skipped, keeping list length.
            listItemWriter.a(if (it != null) FieldMarshaller(it, 8) else null)
        }

        return Unit
    }
}
