/*
 * Turns one GraphQL response object into an AsMusicElement, reading AsMusicElement.FIELDS by
 * index, so the read order must match that array's order; id feeds guid and type feeds class_.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseReader
import type.TType

object AsMusicElementMapper : (ResponseReader) -> AsMusicElement {
  override operator fun invoke(objectReader: ResponseReader): AsMusicElement {
    val fields = AsMusicElement.FIELDS
    // Typename, id, start and type use !!, so a null there throws NullPointerException; the other
    // four may stay null.
    val __typename = objectReader.readString(fields[0])!!
    val id = objectReader.readCustomType<String>(fields[1] as ResponseField.CustomTypeField)!!
    val start = objectReader.readCustomType<Any>(fields[2] as ResponseField.CustomTypeField)!!
    val duration = objectReader.readInt(fields[3])
    val title = objectReader.readString(fields[4])
    val type = TType.safeValueOf(objectReader.readString(fields[5])!!)
    val performer = objectReader.readString(fields[6])
    val composer = objectReader.readString(fields[7])
    return AsMusicElement(
      __typename = __typename,
      guid = id,
      start = start,
      duration = duration,
      title = title,
      class_ = type,
      performer = performer,
      composer = composer
    )
  }
}
