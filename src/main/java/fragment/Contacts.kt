package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2

/**
 * Same field list as CurrentEpg's sibling fragments: only __typename is non-null, and it alone
 * passes false below.
 */
data class Contacts (
  val __typename: String,
  val calloutMessage: String?,
  val hotline: String?,
  val email: String?,
  val whatsapp: String?,
  val telegram: String?
) {
  companion object {
    @JvmField
    val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      n_2.h("__typename", "__typename", null, false),
      n_2.h("calloutMessage", "calloutMessage", null, true),
      n_2.h("hotline", "hotline", null, true),
      n_2.h("email", "email", null, true),
      n_2.h("whatsapp", "whatsapp", null, true),
      n_2.h("telegram", "telegram", null, true)
    )
  }
}
