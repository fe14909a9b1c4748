package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

// Writes the EPG entries; null entries are written as null.
object AsMangoCurrentEpgsWriter : (Any?, Any) -> Unit {
    override fun invoke(
        element: Any?,
        listItemWriter: Any
    ) = (element as List<CurrentEpg?>?).run {
        listItemWriter as ListItemWriter
        this?.forEach { listItemWriter.writeObject(it?.let { Marshaller(it, 5) }) }
        // Gives a non-null Unit result where this?.forEach yields Unit?.
        Unit
    }
}
