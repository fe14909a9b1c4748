/*
 * Writes each string of a webcam URL list to a ListItemWriter in list order. A null list writes no
 * items.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

object AsMangoWebcamUrlsWriter : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        val listItemWriter = p2 as ListItemWriter
        (p1 as List<String>?)?.forEach {
            listItemWriter.writeString(it)
        }

        return Unit
    }
}
