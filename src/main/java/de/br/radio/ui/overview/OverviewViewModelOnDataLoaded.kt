/*
 * Callback that ignores its Boolean, even null, and asks OverviewViewModel to update the given
 * view model's visibility.
 */
package de.br.radio.ui.overview

import kotlin.jvm.internal.Lambda

internal class OverviewViewModelOnDataLoaded(private val viewModel: OverviewViewModel) :
    Lambda<Unit>(1), (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        OverviewViewModel.updateVisibility(viewModel)
    }
}
