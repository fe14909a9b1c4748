/*
 * Returns the story count fixed at construction each time it is invoked.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

internal class StoriesSizeProvider(
    private val storiesSize: Int
) : () -> Int {
    override fun invoke() = storiesSize
}
