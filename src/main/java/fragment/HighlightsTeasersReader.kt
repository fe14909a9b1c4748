/*
 * Adapts HighlightsTeaserReader to list items, so each list element is parsed as one Teaser
 * object.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseReader.ListItemReader

internal val HighlightsTeasersReader: ((ListItemReader) -> Teaser) = { listItemReader ->
  listItemReader.readObject(HighlightsTeaserReader)
}
