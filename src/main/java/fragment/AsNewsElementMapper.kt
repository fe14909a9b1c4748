/*
 * Builds an AsNewsElement from one response object, reading AsNewsElement.FIELDS by position in
 * the same sequence as AsMusicElementMapper but ending with author instead of performer and
 * composer.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import type.TType

object AsNewsElementMapper : (ResponseReader) -> AsNewsElement {
  override operator fun invoke(objectReader: ResponseReader): AsNewsElement {
    val fields = AsNewsElement.FIELDS
    // A null typename, id, start or type fails on !!, while duration, title and author pass
    // through as null.
    val __typename = objectReader.readString(fields[0])!!
    val id = objectReader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val start = objectReader.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField)!!
    val duration = objectReader.readInt(fields[3])
    val title = objectReader.readString(fields[4])
    val type = TType.safeValueOf(objectReader.readString(fields[5])!!)
    val author = objectReader.readString(fields[6])
    return AsNewsElement(
      __typename = __typename,
      guid = id,
      start = start,
      duration = duration,
      title = title,
      class_ = type,
      author = author
    )
  }
}
