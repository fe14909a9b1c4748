/*
 * Holds one news entry of a GraphQL response as an immutable value. It has the same six leading
 * fields as the music entry, plus an optional author. FIELDS gives the response field descriptors
 * in constructor order, and optional flags are true exactly for the nullable properties. equals
 * and hashCode cover the same seven properties in the same order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType
import type.TType

class AsNewsElement {
  val __typename: String

  val guid: String

  /**
   * Holds the TDATETIME custom scalar as Any, so comparing two instances relies on the stored
   * object's own equals.
   */
  val start: Any

  val duration: Int?

  val title: String?

  val classType: TType

  val author: String?

  constructor(
    __typename: String,
    guid: String,
    start: Any,
    duration: Int?,
    title: String?,
    class_: TType,
    author: String?
  ) {
    this.__typename = __typename
    this.guid = guid
    this.start = start
    this.duration = duration
    this.title = title
    // The parameter class_ carries the value of the response key class into classType.
    this.classType = class_
    this.author = author
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AsNewsElement) return false

    if (__typename != other.__typename) return false
    if (guid != other.guid) return false
    if (start != other.start) return false
    if (duration != other.duration) return false
    if (title != other.title) return false
    if (classType != other.classType) return false
    if (author != other.author) return false

    return true
  }

  /**
   * Each step is result = 31 * result plus the field's hash, with 0 for a null optional. For
   * example, a null author makes the last step leave 31 * result.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (guid.hashCode())
    result = 31 * result + (start.hashCode())
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (classType.hashCode())
    result = 31 * result + (author?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "AsNewsElement(__typename=$__typename, guid=$guid, start=$start, duration=$duration, title=$title, class_=$classType, author=$author)"

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("guid", "guid", null, false,
          CustomType.ID, null),
      ResponseField.forCustomType("start", "start", null, false,
          CustomType.TDATETIME, null),
      ResponseField.forInt("duration", "duration", null, true, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forEnum("class", "class", null, false, null),
      ResponseField.forString("author", "author", null, true, null)
    )
  }
}
