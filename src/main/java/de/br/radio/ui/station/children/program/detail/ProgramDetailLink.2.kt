package de.br.radio.ui.station.children.program.detail

/**
 * Row appended after the elements; onClick may be null.
 */
data class ProgramDetailLink(
    val title: String,
    val url: String?,
    val isDetail: Boolean,
    val onClick: (() -> Unit)? = null
)
