/*
 * Holds tracking data whose pageVars arrive as the JSON custom type, kept as a nullable String.
 */
package fragment

import com.apollographql.apollo.api.ResponseField
import type.CustomType

data class TrackingInfos(
  val __typename: String,
  val pageVars: String?
) {
  companion object {
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forCustomType("pageVars", "pageVars", null, true, CustomType.JSON, null)
    )
  }
}
