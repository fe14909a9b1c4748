/*
 * Holds a mutable start and end, compared by value as a data class.
 */
package de.br.radio.data.util

data class ExcludedTimeRange(var start: Long, var end: Long)
