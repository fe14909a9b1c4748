/*
 * Refreshes the skip icons on each emission and ignores the emitted type.
 */
package de.br.radio.ui.player

import de.br.radio.audio.player.SkipIcons

internal class ObserveSkipIcons1(
    private val fragment: PlayerSheetFragment,
) : (SkipIcons.Types?) -> Unit {

    override fun invoke(value: SkipIcons.Types?) {
        fragment.updateSkipIcons()
    }

}
