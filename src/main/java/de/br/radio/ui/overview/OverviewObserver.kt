/*
 * Observer whose mode decides how each value is read. Mode 0 casts it to a list of station
 * LiveData for the view model's auto refresher. Any other mode treats it as an optional Exception:
 * the fragment shows the error, or refreshes if empty when the value is null.
 */
package de.br.radio.ui.overview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import fragment.Station

class OverviewObserver(private val viewModel: OverviewViewModel, private val mode: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            @Suppress("UNCHECKED_CAST")
            0 -> viewModel.dataAutoRefresher.addStations(value as List<MutableLiveData<Station?>>)
            else -> {
                val error = value as Exception?
                val view = viewModel.fragment
                if (error == null) {
                    view?.refreshIfEmpty()
                } else {
                    view?.showError(error)
                }
            }
        }
    }
}
