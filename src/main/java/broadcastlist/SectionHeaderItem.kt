package broadcastlist

/** A header row of the player sheet's text list: the title of the broadcast whose elements follow. */
data class SectionHeaderItem(val title: String?)
