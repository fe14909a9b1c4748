/*
 * Describes the item a publication belongs to: an optional kicker, title, description and image,
 * plus an optional MangoProgramme sub-object. In FIELDS, that sub-object is a fragment entry whose
 * type condition names MangoProgramme. Every property except the type name is nullable, and FIELDS
 * marks each of those optional, so callers must handle any of them being absent. equals and
 * hashCode compare all six properties and delegate to ImageWithCrops and MangoProgramme for the
 * nested ones.
 */
package fragment

import com.apollographql.apollo.api.ResponseField

class PublicationOf {
  val __typename: String

  val kicker: String?

  val title: String?

  val description: String?

  val image: ImageWithCrops?

  val asMangoProgramme: MangoProgramme?

  constructor(__typename: String, kicker: String?, title: String?, description: String?, image:
      ImageWithCrops?, asMangoProgramme: MangoProgramme?) {
    this.__typename = __typename
    this.kicker = kicker
    this.title = title
    this.description = description
    this.image = image
    this.asMangoProgramme = asMangoProgramme
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PublicationOf) return false

    if (__typename != other.__typename) return false
    if (kicker != other.kicker) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (image != other.image) return false
    if (asMangoProgramme != other.asMangoProgramme) return false

    return true
  }

  /**
   * Null optionals add 0 at their step. For example, with only a title set, the hash is 29791 *
   * (961 * h + t), where h and t are the hashes of the type name and the title, before Int
   * overflow wraps.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + (kicker?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + (asMangoProgramme?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "PublicationOf(__typename=$__typename, kicker=$kicker, title=$title, description=$description, image=$image, asMangoProgramme=$asMangoProgramme)"

  companion object {
    @JvmField
    val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("kicker", "kicker", null, true, null),
      ResponseField.forString("title", "title", null, true, null),
      ResponseField.forString("description", "description", null, true, null),
      ResponseField.forObject("image", "image", null, true, null),
      ResponseField.forFragment(
          "__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf("MangoProgramme"))
          )
      )
    )
  }
}
