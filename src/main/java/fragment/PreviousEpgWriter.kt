package fragment

import S2.d_2
import z6.n_2

object PreviousEpgWriter : n_2 {
    override fun invoke(p1: Any?, p2: Any?): Any {
        val listItemWriter = p2 as d_2
        (p1 as List<PreviousEpg?>?)?.forEach {
            // Null entries are written as null, not dropped, preserving list length.
            listItemWriter.a(if (it != null) FieldMarshaller(it, 11) else null)
        }

        return Unit
    }
}
