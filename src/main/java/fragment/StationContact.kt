/*
 * Gathers a station's identity, distribution frequencies, contacts, description and social
 * accounts, plus the data that only broadcast services carry. It also lists the response fields
 * used to fill them. Nested objects are held in their own classes, such as Contacts and
 * SocialMediaAccount.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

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
     * The nine plain fields come first, in constructor order. The last entry is a fragment keyed
     * on __typename that applies only when the type is MangoBroadcastService, and it feeds the
     * nullable asMangoBroadcastService property.
     */
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
      ResponseField.forString("name", "name", null, true, null),
      ResponseField.forString("url", "url", null, true, null),
      ResponseField.forString("slug", "slug", null, true, null),
      ResponseField.forObject("broadcastDistributionFrequencies", "broadcastDistributionFrequencies", null, true, null),
      ResponseField.forObject("contacts", "contacts", null, true, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forList("socialMediaAccounts", "socialMediaAccounts", null, true, null),
      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("MangoBroadcastService"))))
    )
  }
}
