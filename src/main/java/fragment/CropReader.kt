package fragment

import functions.IdGetter
import response.FieldReader

object CropReader : IdGetter {
    /**
     * Only the first field is required; a null there throws.
     */
    override fun invoke(reader: Any) = Crop(
        (reader as FieldReader).readString(Crop.fields[0])!!,
        reader.readString(Crop.fields[1]))
}
