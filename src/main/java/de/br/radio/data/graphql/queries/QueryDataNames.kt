package de.br.radio.data.graphql.queries

/** The player's names for the data of the station query and of the programme (schedule) query. */
typealias StationData = StationNodeData
typealias ScheduleData = NodeData
