package de.br.radio.ui.overview

import androidx.lifecycle.Observer

class OverviewObserver(private val viewModel: OverviewViewModel, private val mode: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Mode 0 expects a List for the auto-refresher. Other modes expect an Exception or null. A
        // value of another type throws ClassCastException.
        when (mode) {
            0 -> viewModel.dataAutoRefresher.update(value as List<*>)
            else -> {
                val error = value as Exception?
                val view = viewModel.fragment
                // A null error means success, so the list is refreshed only if it is empty.
                // Nothing happens if the fragment is null.
                if (error == null) {
                    view?.refreshIfEmpty()
                } else {
                    view?.showError(error)
                }
            }
        }
    }
}
