/*
 * Writes a list of PreviousEpg items as objects through a ListItemWriter. Each null item becomes a
 * null entry, and a null list writes nothing.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object PreviousEpgWriter : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val listItemWriter = p2 as ListItemWriter
        (p1 as List<PreviousEpg?>?)?.forEach {
            listItemWriter.writeObject(if (it != null) Marshaller(it, 11) else null)
        }

        return Unit
    }
}
