package fragment

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.n_2
import com.apollographql.apollo.api.w_2
import type.CustomType

/**
 * asMangoBroadcastService is nullable; the last response entry names the MangoBroadcastService
 * type rather than a field.
 */
data class StationContact (
  val __typename: String,
  val id: String,
  val name: String?,
  val url: String?,
  val slug: String?,
  val broadcastDistributionFrequencies: BroadcastDistributionFrequencies?,
  val contacts: Contacts?,
  val description: String?,
  val socialMediaAccounts: ArrayList<SocialMediaAccount?>?,
  val asMangoBroadcastService: AsMangoBroadcastService?
) {
  companion object {
    /**
     * __typename and id pass false, the only non-null properties; id is also tagged CustomType.ID.
     */
    @JvmField
    val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      n_2.h("__typename", "__typename", null, false),
      n_2.b("id", "id", null, false, CustomType.ID),
      n_2.h("name", "name", null, true),
      n_2.h("url", "url", null, true),
      n_2.h("slug", "slug", null, true),
      n_2.g("broadcastDistributionFrequencies", "broadcastDistributionFrequencies", null),
      n_2.g("contacts", "contacts", null),
      n_2.h("description", "description", null, true),
      n_2.f("socialMediaAccounts", "socialMediaAccounts", null),
      n_2.d(listOf(w_2(listOf(*arrayOf("MangoBroadcastService")))))
    )
  }
}
