/*
 * Pairs an optional broadcast series with optional broadcast event details under a GraphQL type
 * name, as an immutable value. Its equality delegates to the nested objects' own equals. FIELDS
 * lists the type name and then both objects, in constructor order, and marks the objects optional
 * to match their nullable properties.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

class BroadcastEventMetaData {
  val __typename: String

  val broadcastSeries: BroadcastSeries?

  val broadcastEvent: BroadcastEventDetails?

  constructor(__typename: String, broadcastSeries: BroadcastSeries?, broadcastEvent:
      BroadcastEventDetails?) {
    this.__typename = __typename
    this.broadcastSeries = broadcastSeries
    this.broadcastEvent = broadcastEvent
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BroadcastEventMetaData) return false

    if (__typename != other.__typename) return false
    if (broadcastSeries != other.broadcastSeries) return false
    if (broadcastEvent != other.broadcastEvent) return false

    return true
  }

  /**
   * With both nested objects null, the result is 31 * (31 * h + 0) + 0 = 961 * h, where h is the
   * type name's hash.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (broadcastSeries?.hashCode() ?: 0)
    result = 31 * result + (broadcastEvent?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "BroadcastEventMetaData(__typename=$__typename, broadcastSeries=$broadcastSeries, broadcastEvent=$broadcastEvent)"

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forObject("broadcastSeries", "broadcastSeries",
          null, true, null),
      ResponseField.forObject("broadcastEvent", "broadcastEvent",
          null, true, null)
    )
  }
}
