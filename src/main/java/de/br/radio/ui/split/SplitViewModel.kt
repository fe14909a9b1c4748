/*
 * Derives the split layout's visibilities and error message from two inputs, the isLoading flag
 * and an optional station response source. The MediatorLiveData combinedVisibility is both an
 * output value and the hub observing those inputs; any change re-runs updateVisibilities, which
 * sets all three visibilities together. The host fragment must install the retry callbacks before
 * an errored response arrives, and swaps or clears the source through setStationSource.
 */
package de.br.radio.ui.split

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import app.ui.error.ErrorDialogHandle as ErrorMessage
import app.ui.error.ErrorViewFactory

class SplitViewModel(
    private val errorMessageFactory: ErrorViewFactory
) : ViewModel() {

    /**
     * Kept so the current source can be removed from the mediator when it is replaced or cleared.
     */
    var stationResponse: LiveData<out Resource<*>>? = null
    var retryPrimary: (() -> Unit)? = null
    var retrySecondary: (() -> Unit)? = null
    var retryTertiary: (() -> Unit)? = null
    /**
     * Only read in the fallback branch of updateVisibilities.
     */
    var showPlaceholder = true
    @JvmField
    val combinedVisibility = MediatorLiveData<Int>()
    @JvmField
    val placeholderVisibility = MutableLiveData(View.GONE)
    @JvmField
    val loadingVisibility = MutableLiveData(View.GONE)
    @JvmField
    val errorMessage = MutableLiveData<ErrorMessage?>(null)
    val isLoading = MutableLiveData(false)

    init {
        combinedVisibility.addSource(isLoading) {
            updateVisibilities()
        }
    }

    override fun onCleared() {
        retryPrimary = null
        stationResponse?.also {
            combinedVisibility.removeSource(it)
        }
        combinedVisibility.removeSource(isLoading)
    }

    /**
     * MediatorLiveData rejects adding a source that is already registered with a different
     * observer, and every call here creates a new lambda, so the source is removed before it is
     * added again.
     */
    fun setStationSource(source: LiveData<out Resource<*>>?) {
        val observableLiveData = combinedVisibility

        if (source != stationResponse) {
            stationResponse?.also {
                observableLiveData.removeSource(it)
            }
        }

        stationResponse = source
        if (source != null) {
            observableLiveData.removeSource(source)
            // With no exception the error message is reset to null; with one, it is built from the
            // exception and all three retries.
            observableLiveData.addSource(source) {
                var error: ErrorMessage? = null
                it.exception?.also { exception ->
                    if (retryPrimary == null || retrySecondary == null || retryTertiary == null) {
                        throw IllegalStateException("retry() must be defined")
                    }

                    error = errorMessageFactory.createForException(
                        exception,
                        retryPrimary!!,
                        retrySecondary!!,
                        retryTertiary!!
                    )
                }

                errorMessage.value = error
                updateVisibilities()
            }
        }
    }

    /**
     * Example: isLoading true, status LOADING, data null gives combinedVisibility VISIBLE; the
     * same with status ERROR gives loadingVisibility VISIBLE; isLoading false, or no source at
     * all, falls through to the last branch with everything GONE unless the placeholder applies.
     */
    private fun updateVisibilities() {
        val placeholderVisibility: Int
        val loadingVisibility: Int
        val combinedVisibility: Int

        if (isLoading.value == true && stationResponse?.value?.status == Status.LOADING && stationResponse?.value?.data == null) {
            placeholderVisibility = View.GONE
            loadingVisibility = View.GONE
            combinedVisibility = View.VISIBLE
        } else if (isLoading.value == true && stationResponse?.value?.status == Status.ERROR && stationResponse?.value?.data == null) {
            placeholderVisibility = View.GONE
            loadingVisibility = View.VISIBLE
            combinedVisibility = View.GONE
        } else {
            placeholderVisibility = if (showPlaceholder && isLoading.value == true) View.VISIBLE else View.GONE
            loadingVisibility = View.GONE
            combinedVisibility = View.GONE
        }

        // setValue dispatches synchronously and must run on the main thread.
        this.loadingVisibility.value = loadingVisibility
        this.combinedVisibility.value = combinedVisibility
        this.placeholderVisibility.value = placeholderVisibility
    }
}
