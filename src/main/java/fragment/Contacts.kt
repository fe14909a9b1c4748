/*
 * Carries a station's contact channels, each an optional string, with the field descriptors used
 * to read them from a GraphQL response.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Contacts (
  val __typename: String,
  val calloutMessage: String?,
  val hotline: String?,
  val email: String?,
  val whatsapp: String?,
  val telegram: String?
) {
  companion object {
    /**
     * Only __typename is marked non-optional, which matches the one non-null constructor
     * parameter.
     */
    @JvmField
    val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("calloutMessage", "calloutMessage", null, true, null),
      ResponseField.forString("hotline", "hotline", null, true, null),
      ResponseField.forString("email", "email", null, true, null),
      ResponseField.forString("whatsapp", "whatsapp", null, true, null),
      ResponseField.forString("telegram", "telegram", null, true, null)
    )
  }
}
