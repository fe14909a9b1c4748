package fragment

import com.apollographql.apollo.api.ResponseField

data class Fragments(
  val stream: Stream
) {
  companion object {
    /**
     * Fragments are read through a field keyed on __typename; no type conditions apply.
     */
    val fields: Array<ResponseField> = arrayOf(
      ResponseField.forFragment("__typename", "__typename", emptyList())
    )
  }
}
