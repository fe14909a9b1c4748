/*
 * Holds a teaser's typename, texts, image and url, with FIELDS in constructor order.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

data class Teaser(
  val __typename: String,
  val topline: String?,
  val title: String,
  val description: String?,
  val image: Image3?,
  val url: String?
) {
  companion object {
    /**
     * The nullable flags match the properties: only __typename and title are declared non-null,
     * and image is read as a nested object.
     */
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("topline", "topline", null, true, null),
      ResponseField.forString("title", "title", null, false, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forObject("image", "image", null, true, null),
      ResponseField.forString("url", "url", null, true, null)
    )
  }
}
