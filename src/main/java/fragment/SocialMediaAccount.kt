/*
 * Describes one social media account as an optional service type, label and link, with descriptors
 * naming the response keys to read.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.SocialMediaType

data class SocialMediaAccount (
  val __typename: String,
  val service: SocialMediaType?,
  val label: String?,
  val url: String?
) {
  companion object {
    /**
     * The service field is read as an enum into SocialMediaType.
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
