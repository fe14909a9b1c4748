package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2

class Highlights {
  val __typename: String

  /**
   * Non-null here, and its FIELDS entry passes false.
   */
  val title: String

  /**
   * ArrayList equality goes element by element in order, so equals and hashCode follow the list
   * contents. Mutating the list after the object is put in a hash set or map breaks lookups.
   */
  val teasers: ArrayList<*>?

  constructor(__typename: String, title: String, teasers: ArrayList<*>?) {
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
      n_2.h("__typename", "__typename", null,
           false),
      n_2.h("title", "title", null, false),
      n_2.f("teasers", "teasers", null)
    )
  }
}
