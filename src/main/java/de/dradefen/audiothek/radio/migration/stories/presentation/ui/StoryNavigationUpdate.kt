/*
 * Reruns StoryNavigation with the saved view model when the composition restarts it. The saved
 * flags get 1 ORed in and pass through updateChangedFlags, and the int it is called with is
 * ignored.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel

internal class StoryNavigationUpdate(private val viewModel: StoryViewModel, private val changed: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, ignored: Int) {
        StoryNavigation(this.viewModel, composer, updateChangedFlags(this.changed or 1))
    }
}
