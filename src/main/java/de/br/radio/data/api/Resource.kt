/*
 * Immutable result holder that pairs a status with optional data and an optional exception.
 */
package de.br.radio.data.api

data class Resource<out T>(val status: Status, val data: T?, val exception: Exception?)
