/*
 * Builds a Crop from a response reader; the first field is required and the second may be null.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object CropReader : (Any) -> Crop {
    override fun invoke(reader: Any) = Crop(
        (reader as ResponseReader).readString(Crop.fields[0])!!,
        reader.readString(Crop.fields[1]))
}
