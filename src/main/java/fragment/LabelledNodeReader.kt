/*
 * Builds a LabelledNode from three string fields; the first field must be non-null, and the other
 * two may be null.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

object LabelledNodeReader : (Any) -> LabelledNode {
    override fun invoke(reader: Any) = LabelledNode(
        (reader as ResponseReader).readString(LabelledNode.fields[0])!!,
        reader.readString(LabelledNode.fields[1]),
        reader.readString(LabelledNode.fields[2]))
}
