package fragment

import functions.IdGetter
import response.FieldReader

object PublicationOfImageReader : IdGetter {
    /**
     * Reads crop URL items, unlike the programme image reader, which reads plain crops.
     */
    override fun invoke(reader: Any) = ImageWithCrops(
        (reader as FieldReader).readString(ImageWithCrops.fields[0])!!,
        reader.readString(ImageWithCrops.fields[1]),
        reader.readList(ImageWithCrops.fields[2], CropUrlListItemReader)?.map { e -> e as CropUrl })
}
