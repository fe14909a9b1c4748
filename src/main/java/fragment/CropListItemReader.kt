/*
 * Reads one list element as an object and lets CropReader fill in its fields.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object CropListItemReader : (Any) -> Crop {
    override fun invoke(reader: Any) = (reader as ListItemReader).readObject(CropReader) as Crop
}
