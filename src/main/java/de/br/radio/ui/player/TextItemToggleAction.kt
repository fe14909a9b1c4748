/*
 * Flips the view model's header info visibility; a null value stays null.
 */
package de.br.radio.ui.player

class TextItemToggleAction(
    private val fragment: PlayerSheetFragment
) : () -> Unit {

    override fun invoke() {
        // Toggles header info visibility
        fragment.viewModel.headerInfoVisible.let { x -> x.value = x.value?.not() }
    }
}
