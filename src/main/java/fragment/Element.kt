/*
 * Holds one programme element of a GraphQL response. It carries the six fields shared with the
 * news and music entries, plus two optional type-specific sub-objects, asNewsElement and
 * asMusicElement. FIELDS lists the six shared fields and then two fragment descriptors. Both
 * descriptors use the key __typename and differ only in their type condition lists. Nothing in the
 * constructor stops both sub-objects from being set, or both from being null, so code that reads
 * an Element must check each one. equals and hashCode include the sub-objects, so equality runs
 * deep through their own equals.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType
import type.TType

class Element {
  val __typename: String

  val guid: String

  @JvmField
  val start: Any

  val duration: Int?

  val title: String?

  val classType: TType

  val asNewsElement: AsNewsElement?

  val asMusicElement: AsMusicElement?

  constructor(
    __typename: String,
    guid: String,
    start: Any,
    duration: Int?,
    title: String?,
    class_: TType,
    asNewsElement: AsNewsElement?,
    asMusicElement: AsMusicElement?
  ) {
    this.__typename = __typename
    this.guid = guid
    this.start = start
    this.duration = duration
    this.title = title
    this.classType = class_
    this.asNewsElement = asNewsElement
    this.asMusicElement = asMusicElement
  }

  /**
   * Mixes in the sub-objects' own hashes, using 0 for each null one, so Elements with equal shared
   * fields but different sub-objects usually hash apart.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (guid.hashCode())
    result = 31 * result + (start.hashCode())
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (classType.hashCode())
    result = 31 * result + (asNewsElement?.hashCode() ?: 0)
    result = 31 * result + (asMusicElement?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Element) return false

    if (__typename != other.__typename) return false
    if (guid != other.guid) return false
    if (start != other.start) return false
    if (duration != other.duration) return false
    if (title != other.title) return false
    if (classType != other.classType) return false
    if (asNewsElement != other.asNewsElement) return false
    if (asMusicElement != other.asMusicElement) return false

    return true
  }

  override fun toString(): String =
      "Element(__typename=$__typename, guid=$guid, start=$start, duration=$duration, title=$title, class_=$classType, asNewsElement=$asNewsElement, asMusicElement=$asMusicElement)"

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
      ResponseField.forFragment(
          "__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("TTitle", "NewsElementType"))
          )
      ),
      ResponseField.forFragment(
          "__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("TTitle", "MusicElementType"))
          )
      )
    )
  }
}
