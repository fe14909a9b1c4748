package items

/** The row model under the names the live tab uses. */
typealias ElementItem = broadcastlist.BroadcastListItem
