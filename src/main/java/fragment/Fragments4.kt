/*
 * Wraps one non-null StationCurrentMetaData, and equality, hashing and the string form all
 * delegate to it. FIELDS holds a single fragment descriptor keyed __typename with an empty
 * condition list, so no type condition is attached.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

class Fragments {
  val stationCurrentMetaData: StationCurrentMetaData

  constructor(stationCurrentMetaData: StationCurrentMetaData) {
    this.stationCurrentMetaData = stationCurrentMetaData
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Fragments) return false

    if (stationCurrentMetaData != other.stationCurrentMetaData) return false

    return true
  }

  override fun hashCode(): Int {
    return stationCurrentMetaData.hashCode()
  }

  override fun toString(): String =
      "Fragments(stationCurrentMetaData=$stationCurrentMetaData)"

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forFragment("__typename", "__typename", emptyList()
      )
    )
  }
}
