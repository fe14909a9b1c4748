/*
 * Holds a logo's typename, optional url and optional orientation, listed in FIELDS in the same
 * order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.ImageOrientation

data class Logo(
  val __typename: String,
  @JvmField
  val url: String?,
  val orientation: ImageOrientation?
) {
    fun getUrl(): String? = url

  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("url", "url", null, true, null),
      ResponseField.forEnum("orientation", "orientation", null, true, null)
    )
  }
}
