package de.br.radio.data.api

/**
 * Holds a status with an optional payload and an optional exception.
 */
data class Resource(val status: Status, val data: Any?, val exception: Exception?)
