package listitems

/** The header row model under the name this package's callers use. */
typealias SectionHeaderItem = broadcastlist.SectionHeaderItem
