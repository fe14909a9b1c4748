package fragment

import S2.d_2
import z6.n_2

// Writes the EPG entries; null entries are written as null.
object AsMangoCurrentEpgsWriter : n_2 {
    override fun invoke(
        element: Any?,
        listItemWriter: Any
    ) = (element as List<CurrentEpg?>?).run {
        listItemWriter as d_2
        this?.forEach { listItemWriter.a(it?.marshaller()) }
        // Gives a non-null Unit result where this?.forEach yields Unit?.
        Unit
    }
}
