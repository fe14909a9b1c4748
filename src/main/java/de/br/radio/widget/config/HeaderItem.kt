package de.br.radio.widget.config

/** A title row of the widget station list. */
class HeaderItem(@JvmField val title: String?)
