/*
 * Reads a Logo with a required typename, an optional URL and an orientation that is mapped from
 * its raw string to the ImageOrientation enum.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader
import type.ImageOrientation

internal val StationLogoReader: ((ResponseReader) -> Logo) = { responseReader ->
  val __typename = responseReader.readString(Logo.FIELDS[0])!!
  val url = responseReader.readString(Logo.FIELDS[1])
  val orientation = responseReader.readString(Logo.FIELDS[2])?.let { it: String ->
    var result: ImageOrientation? = null
    for (`val` in ImageOrientation.values()) {
      if (`val`.rawValue == it) {
        result = `val`
        break
      }
    }
    // Raw values without a matching constant fall back to UNKNOWN__
    if (result == null) { result = ImageOrientation.UNKNOWN__ }
    result
  }
  Logo(__typename, url, orientation)
}
