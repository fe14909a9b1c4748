/*
 * Builds an ImageWithCrops from a response reader: the first field is required, and the optional
 * crop list is read item by item through CropUrlListItemReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object PublicationOfImageReader : (Any) -> ImageWithCrops {
    override fun invoke(reader: Any) = ImageWithCrops(
        (reader as ResponseReader).readString(ImageWithCrops.fields[0])!!,
        reader.readString(ImageWithCrops.fields[1]),
        reader.readList(ImageWithCrops.fields[2], CropUrlListItemReader)?.map { e -> e as CropUrl })
}
