package broadcastlist

/**
 * A header row of the player sheet's text list: the title of the broadcast whose elements follow.
 * Its cell (cell_element_header) binds a [items.TextItem], so the header is one showing the title.
 */
data class SectionHeaderItem(val title: String?) : items.TextItem(title)
