/*
 * Has the same shape and descriptors as SocialMediaAccount: an optional service type, label and
 * URL under a required __typename.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.SocialMediaType

data class SocialMediaAccount1 (
  val __typename: String,
  val service: SocialMediaType?,
  val label: String?,
  val url: String?
) {
  companion object {
    /**
     * The enum descriptor for service yields a SocialMediaType value, or null when the field is
     * absent.
     */
    @JvmField
    val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forEnum("service", "service", null, true, null),
      ResponseField.forString("label", "label", null, true, null),
      ResponseField.forString("url", "url", null, true, null)
    )
  }
}
