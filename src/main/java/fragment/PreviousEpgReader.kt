/*
 * Reads one list item as a PreviousEpg object by handing its fields to PreviousEpgFieldsReader. A
 * null object is passed through.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object PreviousEpgReader : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        val objectReader = p1 as ListItemReader
        return objectReader.readObject(PreviousEpgFieldsReader) as PreviousEpg?
    }
}
