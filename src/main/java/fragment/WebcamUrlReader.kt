/*
 * Reads one list item as a string and returns it unchanged, null included.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object WebcamUrlReader : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        val reader = p1 as ListItemReader
        val value = reader.readString()
        return value as String?
    }
}
