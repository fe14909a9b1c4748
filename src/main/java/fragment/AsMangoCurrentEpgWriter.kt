/*
 * Writes a list of CurrentEpg2 items through a ListItemWriter, one object per item. Null items
 * become null entries, and a null list writes nothing.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object AsMangoCurrentEpgWriter : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val listItemWriter = p2 as ListItemWriter
        (p1 as List<CurrentEpg2?>?)?.forEach {
            listItemWriter.writeObject(if (it != null) Marshaller(it, 8) else null)
        }

        return Unit
    }
}
