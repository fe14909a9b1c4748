package listitems

/** The row model under the name this package's callers use. */
typealias BroadcastListItem = broadcastlist.BroadcastListItem
