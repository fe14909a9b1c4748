package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2
import type.SocialMediaType

/**
 * Same properties and entries as SocialMediaAccount, but a data class only equals its own class,
 * so the two never compare equal.
 */
data class SocialMediaAccount1 (
  val __typename: String,
  val service: SocialMediaType?,
  val label: String?,
  val url: String?
) {
  companion object {
    @JvmField
    val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      n_2.h("__typename", "__typename", null, false),
      n_2.c("service", "service", true),
      n_2.h("label", "label", null, true),
      n_2.h("url", "url", null, true)
    )
  }
}
