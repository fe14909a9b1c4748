package fragment

import com.apollographql.apollo.api.ResponseField

data class CurrentEpg (
  val __typename: String,
  val broadcastEvent: BroadcastEvent?
) {
  companion object {
    /**
     * Entries follow the property order; broadcastEvent passes true, matching its nullable type.
     */
    @JvmField
    val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField(ResponseField.Type.STRING, "__typename", "__typename", emptyMap(), false, emptyList()),
      ResponseField(ResponseField.Type.OBJECT, "broadcastEvent", "broadcastEvent", emptyMap(), true, emptyList())
    )
  }
}
