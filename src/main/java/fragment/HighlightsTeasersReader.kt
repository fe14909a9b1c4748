package fragment

import response.ListItemReader

/**
 * Wraps HighlightsTeaserReader so it can read each list element.
 */
internal val HighlightsTeasersReader: ((ListItemReader) -> Teaser) = { listItemReader ->
  listItemReader.readObject(HighlightsTeaserReader)
}
