package fragment

import functions.IdGetter
import response.FieldReader

object LabelledNodeReader : IdGetter {
    /**
     * Only the first field is required; a null there throws.
     */
    override fun invoke(reader: Any) = LabelledNode(
        (reader as FieldReader).readString(LabelledNode.fields[0])!!,
        reader.readString(LabelledNode.fields[1]),
        reader.readString(LabelledNode.fields[2]))
}
