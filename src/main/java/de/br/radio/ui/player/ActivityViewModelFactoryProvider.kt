/*
 * Lazily returns the default ViewModel factory of the fragment's host activity; calling it before
 * the fragment is attached throws, because requireActivity does.
 */
package de.br.radio.ui.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val thisActivityViewModels: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
}
