/*
 * Pairs a programme slot with its optional broadcast event, read through two field descriptors
 * that pass empty maps and lists instead of null.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class CurrentEpg (
  val __typename: String,
  val broadcastEvent: BroadcastEvent?
) {
  companion object {
    @JvmField
    val responseFields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", emptyMap(), false, emptyList()),
      ResponseField.forObject("broadcastEvent", "broadcastEvent", emptyMap(), true, emptyList())
    )
  }
}
