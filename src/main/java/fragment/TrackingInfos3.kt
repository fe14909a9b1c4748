/*
 * Holds a type name and two optional tracking fields, page variables and media variables, as an
 * immutable value compared by all three. FIELDS declares both fields as the JSON custom scalar.
 * The properties, however, are typed String?, so the values reach this class as strings.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

class TrackingInfos3 {
  val __typename: String

  val pageVars: String?

  val mediaVars: String?

  constructor(__typename: String, pageVars: String?, mediaVars: String?) {
    this.__typename = __typename
    this.pageVars = pageVars
    this.mediaVars = mediaVars
  }

  override fun toString(): String =
      "TrackingInfos(__typename=$__typename, pageVars=$pageVars, mediaVars=$mediaVars)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TrackingInfos3) return false

    if (__typename != other.__typename) return false
    if (pageVars != other.pageVars) return false
    if (mediaVars != other.mediaVars) return false

    return true
  }

  /**
   * With both variables null, the result is 961 times the type name's hash. Setting only mediaVars
   * adds its hash once, with no multiplier.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (pageVars?.hashCode() ?: 0)
    result = 31 * result + (mediaVars?.hashCode() ?: 0)
    return result
  }

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null,
           false, null),
      ResponseField.forCustomType("pageVars", "pageVars", null, true,
          CustomType.JSON, null),
      ResponseField.forCustomType("mediaVars", "mediaVars", null,
          true, CustomType.JSON, null)
    )
  }
}
