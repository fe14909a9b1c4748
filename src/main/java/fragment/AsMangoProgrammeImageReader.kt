package fragment

import functions.IdGetter
import response.FieldReader

object AsMangoProgrammeImageReader : IdGetter {
    /**
     * First field is required and a null there throws; the others may be null.
     */
    override fun invoke(reader: Any) = Image2(
        (reader as FieldReader).readString(Image2.fields[0])!!,
        reader.readString(Image2.fields[1]),
        reader.readList(Image2.fields[2], CropListItemReader)?.map { e -> e as Crop })
}
