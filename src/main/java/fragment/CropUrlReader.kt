/*
 * Builds a CropUrl from a response reader; the first field must be non-null, and the second field
 * may be null.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object CropUrlReader : (Any) -> CropUrl {
    override fun invoke(reader: Any) = CropUrl(
        (reader as ResponseReader).readString(CropUrl.fields[0])!!,
        reader.readString(CropUrl.fields[1]))
}
