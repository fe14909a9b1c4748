/*
 * Builds an Image2 from a response reader; the first field is required, while the second field and
 * the crop list may be null.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object AsMangoProgrammeImageReader : (Any) -> Image2 {
    override fun invoke(reader: Any) = Image2(
        (reader as ResponseReader).readString(Image2.fields[0])!!,
        reader.readString(Image2.fields[1]),
        reader.readList(Image2.fields[2], CropListItemReader)?.map { e -> e as Crop })
}
