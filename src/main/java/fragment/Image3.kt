/*
 * Holds an image's type name and optional URL as an immutable value compared by both fields. Its
 * FIELDS pass empty maps and lists for arguments and conditions, where the other descriptors in
 * these files pass null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

class Image3 {
  val __typename: String

  val url: String?

  constructor(__typename: String, url: String?) {
    this.__typename = __typename
    this.url = url
  }

  override fun toString(): String =
      "Image(__typename=$__typename, url=$url)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Image3) return false

    if (__typename != other.__typename) return false
    if (url != other.url) return false

    return true
  }

  /**
   * A null url contributes 0, so the hash is then 31 times the type name's hash.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()
      ),
      ResponseField.forString("url", "url", emptyMap(), true, emptyList()
      )
    )
  }
}
