package de.br.radio.widget.config

/** A station row of the widget station list; a click runs action. */
class StationItem(val id: String?, val title: String?, val iconResId: Int, val action: () -> Unit)
