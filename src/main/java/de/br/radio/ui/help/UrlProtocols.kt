package de.br.radio.ui.help

/** True for http and https URLs, the ones the embedded web view reloads on pull-to-refresh. */
fun String.isHttpProtocol(): Boolean = startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)
