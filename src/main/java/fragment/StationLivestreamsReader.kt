/*
 * Adapts StationLivestreamReader to list items, so each element of a livestream list becomes one
 * Livestream.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

internal val StationLivestreamsReader: ((ListItemReader) -> Livestream) = { listItemReader ->
  listItemReader.readObject(StationLivestreamReader)
}
