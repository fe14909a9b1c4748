/*
 * Reads an Image3 object as a required typename and an optional image URL, in FIELDS order.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal val TeaserImageReader: ((ResponseReader) -> Image3) = { responseReader ->
  val __typename = responseReader.readString(Image3.FIELDS[0])!!
  val url = responseReader.readString(Image3.FIELDS[1])
  Image3(__typename, url)
}
