/*
 * Builds a Teaser by reading its six fields in Teaser.FIELDS order. The image field is read as a
 * nested object using TeaserImageReader.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The typename and title are required and throw through the not-null assertion when absent.
 * Topline, description, image and url stay nullable.
 */
internal val HighlightsTeaserReader: ((ResponseReader) -> Teaser) = { responseReader ->
  val __typename = responseReader.readString(Teaser.FIELDS[0])!!
  val topline = responseReader.readString(Teaser.FIELDS[1])
  val title = responseReader.readString(Teaser.FIELDS[2])!!
  val description = responseReader.readString(Teaser.FIELDS[3])
  val image = responseReader.readObject(Teaser.FIELDS[4], TeaserImageReader)
  val url = responseReader.readString(Teaser.FIELDS[5])
  Teaser(__typename, topline, title, description, image, url)
}
