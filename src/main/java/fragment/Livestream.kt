package fragment

import com.apollographql.apollo.api.ResponseField

data class Livestream(
  val __typename: String,
  val fragments: Fragments
) {
  companion object {
    /**
     * The final false argument marks each field non-null in the response.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false),
      ResponseField.forString("__typename", "__typename", null, false)
    )
  }
}
