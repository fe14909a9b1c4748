/*
 * Reads a Highlights object as a required typename and title, then an optional list of teasers.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal val StationHighlightsReader: ((ResponseReader) -> Highlights) = { responseReader ->
  val __typename = responseReader.readString(Highlights.FIELDS[0])!!
  val title = responseReader.readString(Highlights.FIELDS[1])!!
  val teasers = responseReader.readList(Highlights.FIELDS[2], HighlightsTeasersReader)?.map { it!! }
  Highlights(__typename, title, teasers)
}
