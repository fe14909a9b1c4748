package de.br.radio.ui.overview

import androidx.lifecycle.Observer
import de.br.radio.data.api.Resource

/** Fills the station list from each loaded response ([OverviewViewModelOnResponse]). */
internal class ItemsSourceObserver(viewModel: OverviewViewModel) : Observer<Resource<*>?> {
    private val onResponse = OverviewViewModelOnResponse(viewModel)
    override fun onChanged(value: Resource<*>?) = onResponse(value)
}

/** Recomputes the loading visibility when the global loading state changes. */
internal class GlobalLoadingObserver(viewModel: OverviewViewModel) : Observer<Boolean?> {
    private val onChange = OverviewViewModelOnLoadingStarted(viewModel)
    override fun onChanged(value: Boolean?) = onChange(value)
}

/** Recomputes the loading visibility when the loading view is dismissed. */
internal class DismissedObserver(viewModel: OverviewViewModel) : Observer<Boolean?> {
    private val onChange = OverviewViewModelOnDataLoaded(viewModel)
    override fun onChanged(value: Boolean?) = onChange(value)
}
