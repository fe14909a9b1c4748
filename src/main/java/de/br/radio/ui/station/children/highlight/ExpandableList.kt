package de.br.radio.ui.station.children.highlight

/** The expandable teaser list under the name the highlight row table uses. */
typealias ExpandableList = HighlightList
