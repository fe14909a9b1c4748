/*
 * Describes a livestream response object as its typename plus a Fragments wrapper holding a
 * Stream.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Livestream(
  val __typename: String,
  val fragments: Fragments
) {
  companion object {
    /**
     * Both entries are non-null __typename string fields.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("__typename", "__typename", null, false, null)
    )
  }

  data class Fragments(
    val stream: Stream
  ) {
    companion object {
      /**
       * One fragment field with an empty condition list.
       */
      val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forFragment("__typename", "__typename", emptyList())
      )
    }
  }
}
