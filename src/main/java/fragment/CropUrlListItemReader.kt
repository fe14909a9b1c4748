/*
 * Reads one list element as an object and lets CropUrlReader fill in its fields.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

object CropUrlListItemReader : (Any) -> CropUrl {
    override fun invoke(reader: Any) = (reader as ListItemReader).readObject(CropUrlReader) as CropUrl
}
