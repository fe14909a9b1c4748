/*
 * Writes each URL of a string list to a ListItemWriter in order. A null list writes nothing.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object WebcamUrlsWriter : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val listItemWriter = p2 as ListItemWriter
        (p1 as List<String>?)?.forEach {
            listItemWriter.writeString(it)
        }

        return Unit
    }
}
