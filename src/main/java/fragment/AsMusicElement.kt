/*
 * Holds one music entry of a GraphQL response as an immutable value: a type name, an ID, a start
 * time of the date-time custom scalar, an optional duration and title, a required class enum, and
 * an optional performer and composer. FIELDS lists the matching response field descriptors in
 * constructor order. Each optional flag is true exactly where the Kotlin property is nullable.
 * equals and hashCode cover the same eight properties in the same order, so two instances built
 * from equal responses compare equal and hash alike.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType
import type.TType

class AsMusicElement {
  val __typename: String

  val guid: String

  /**
   * Typed Any because the field is the TDATETIME custom scalar, so equals and hashCode here rely
   * on the equals and hashCode of whatever object is stored.
   */
  val start: Any

  val duration: Int?

  val title: String?

  val classType: TType

  val performer: String?

  val composer: String?

  constructor(
    __typename: String,
    guid: String,
    start: Any,
    duration: Int?,
    title: String?,
    class_: TType,
    performer: String?,
    composer: String?
  ) {
    this.__typename = __typename
    this.guid = guid
    this.start = start
    this.duration = duration
    this.title = title
    // The response key class reaches this class through the parameter class_, because class is a
    // Kotlin keyword, and is kept as classType.
    this.classType = class_
    this.performer = performer
    this.composer = composer
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AsMusicElement) return false

    if (__typename != other.__typename) return false
    if (guid != other.guid) return false
    if (start != other.start) return false
    if (duration != other.duration) return false
    if (title != other.title) return false
    if (classType != other.classType) return false
    if (performer != other.performer) return false
    if (composer != other.composer) return false

    return true
  }

  /**
   * Each step computes result = 31 * result plus the field's hash, and a null optional adds 0. Int
   * overflow wraps silently, which does no harm to a hash.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (guid.hashCode())
    result = 31 * result + (start.hashCode())
    result = 31 * result + (duration?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (classType.hashCode())
    result = 31 * result + (performer?.hashCode() ?: 0)
    result = 31 * result + (composer?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "AsMusicElement(__typename=$__typename, guid=$guid, start=$start, duration=$duration, title=$title, class_=$classType, performer=$performer, composer=$composer)"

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
      ResponseField.forString("performer", "performer", null, true, null),
      ResponseField.forString("composer", "composer", null, true, null)
    )
  }
}
