/*
 * Holds a titled group of teasers from a GraphQL response as an immutable value. Equality and
 * hashing cover the type name, the required title and the optional teaser list, and FIELDS lists
 * them in that order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

class Highlights {
  val __typename: String

  val title: String

  /**
   * A null list and an empty list are different values here: equals tells them apart, and hashCode
   * uses 0 for null but the list's own hash otherwise.
   */
  val teasers: List<Teaser>?

  constructor(__typename: String, title: String, teasers: List<Teaser>?) {
    this.__typename = __typename
    this.title = title
    this.teasers = teasers
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Highlights) return false

    if (__typename != other.__typename) return false
    if (title != other.title) return false
    if (teasers != other.teasers) return false

    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (title.hashCode())
    result = 31 * result + (teasers?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "Highlights(__typename=$__typename, title=$title, teasers=$teasers)"

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null,
           false, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forList("teasers", "teasers", null, true, null)
    )
  }
}
