/*
 * Reads a Livestream as its typename plus a Stream fragment, which is wrapped in
 * Livestream.Fragments.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader

internal val StationLivestreamReader: ((ResponseReader) -> Livestream) = { responseReader ->
  val __typename = responseReader.readString(Livestream.FIELDS[0])!!
  val stream = responseReader.readFragment(Livestream.Fragments.FIELDS[0], LivestreamStreamReader)!!
  val fragments = Livestream.Fragments(stream)
  Livestream(__typename, fragments)
}
