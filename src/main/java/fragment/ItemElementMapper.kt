/*
 * Reads an Element: the shared scalar fields by position from Element.FIELDS, then the news and
 * music variants as fragments through AsNewsElementMapper and AsMusicElementMapper.
 * ExtraDataItemMapper uses it for each item's element.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import type.TType

object ItemElementMapper : (ResponseReader) -> Element {
  override operator fun invoke(objectReader: ResponseReader): Element {
    val fields = Element.FIELDS
    // Typename, id, start and type are required and throw on null through !!.
    val __typename = objectReader.readString(fields[0])!!
    val id = objectReader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val start = objectReader.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField)!!
    val duration = objectReader.readInt(fields[3])
    val title = objectReader.readString(fields[4])
    val type = TType.safeValueOf(objectReader.readString(fields[5])!!)
    // readFragment yields a nullable result, and each variant is stored as read, so either may be
    // null.
    val asNewsElement = objectReader.readFragment<AsNewsElement>(fields[6]) { objectReader ->
      AsNewsElementMapper(objectReader=objectReader)
    }
    val asMusicElement = objectReader.readFragment<AsMusicElement>(fields[7]) { objectReader ->
      AsMusicElementMapper(objectReader=objectReader)
    }
    return Element(
      __typename = __typename,
      guid = id,
      start = start,
      duration = duration,
      title = title,
      class_ = type,
      asNewsElement = asNewsElement,
      asMusicElement = asMusicElement
    )
  }
}
