/*
 * Turns one query interactor's result stream into loading, refreshing and error LiveData. Query
 * errors appear as an indefinite snackbar whose action reruns the query. The loading mapping also
 * calls the onLoadingStarted and onDataLoaded hooks for subclasses. isFirstLoad ties the snackbar
 * to its callback: once an error snackbar is shown, another error with the same text is ignored
 * until that snackbar is dismissed. errorMessageFactory must be assigned before buildErrorMessage
 * meets an error.
 */
package de.br.radio.viewmodel

import app.analytics.AnalyticsTracker
import base.TrackingViewModel
import app.ui.error.ErrorDialogHandle
import app.ui.error.ErrorViewFactory
import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.navigation.Navigation
import de.br.radio.R
import androidx.recyclerview.widget.RecyclerView
import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.StickyPlayerState
import de.br.radio.data.api.Status
import de.br.radio.data.interactor.GraphQlInteractor as QueryInteractor

abstract class BaseViewModel(val interactor: QueryInteractor, @JvmField val playerManager: PlayerManager, analyticsTracker: AnalyticsTracker) : TrackingViewModel(analyticsTracker) {
    /**
     * The error snackbar currently shown. The callback clears it only if the dismissed snackbar is
     * still this instance.
     */
    var snackbar: Snackbar? = null
    /**
     * Any dismissal resets isFirstLoad, so the next error shows again. The identity check stops a
     * replaced, older snackbar from nulling the newer reference.
     */
    private val snackbarCallback: BaseTransientBottomBar.BaseCallback<Snackbar> = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            isFirstLoad = true
            if (transientBottomBar === snackbar) snackbar = null
        }
    }

    /**
     * Hook called from the isGlobalLoading mapping each time a LOADING result arrives.
     */
    open fun onLoadingStarted() {
    }

    /**
     * Hook called when a SUCCESS result arrives while the interactor holds data.
     */
    open fun onDataLoaded() {
    }

    /** Stops following the interactor's data; view models that mirror it into their own LiveData override this. */
    open fun detachSource() {
    }

    lateinit var errorMessageFactory: ErrorViewFactory

    /**
     * True until an error snackbar is shown. While it is false, showError skips errors whose text
     * matches the visible snackbar.
     */
    private var isFirstLoad = true

    /**
     * True only for LOADING while earlier data is present, for example when a list that already
     * has data is refreshed.
     */
    val isRefreshing: LiveData<Boolean> = interactor.liveData.map {
        it.status == Status.LOADING && it.data != null
    }
    /**
     * True only for LOADING with no data yet, which is the full first load. As a LiveData mapping
     * it runs, and so fires the hooks, only while it is observed.
     */
    @JvmField
    val isGlobalLoading: LiveData<Boolean> = interactor.liveData.map {
        if (it.status == Status.LOADING) {
            onLoadingStarted()
        } else if (it.status == Status.SUCCESS && interactor.liveData.value?.data != null) {
            onDataLoaded()
        }
        it.status == Status.LOADING && it.data == null
    }

    /** [isGlobalLoading] and [isRefreshing] under the names the list bindings read. */
    val isLoadingLiveData: LiveData<Boolean> get() = isGlobalLoading
    val isRefreshingLiveData: LiveData<Boolean> get() = isRefreshing

    /**
     * The exception of the latest result, or null when there is none.
     */
    val error: LiveData<Exception?> = interactor.liveData.map {
        it.exception
    }


    private val stateLiveData = MutableLiveData<Any?>(null)

    fun dismissErrorSnackbar() {
        isFirstLoad = true
        snackbar?.dismiss()
    }

    /**
     * Retry and refresh both reset the snackbar state before they rerun the query.
     */
    fun retry() {
        dismissErrorSnackbar()
        interactor.executeQuery()
    }

    fun refresh() {
        dismissErrorSnackbar()
        interactor.executeQuery()
    }

    /**
     * Returns null when there is no exception or no context. The settings and help actions
     * navigate only when the context is an Activity.
     */
    fun buildErrorMessage(context: Context?): ErrorDialogHandle? {
        val exception: Exception? = interactor.liveData.value?.exception
        if (exception != null && context != null) {
            return errorMessageFactory.createForException(exception,
                    { retry() },
                    {
                        val activity = context as? Activity
                        if (activity != null) Navigation.findNavController(activity, R.id.player_about_fragment_nav_host).navigate(R.id.settingsFragment)
                    },
                    {
                        val activity = context as? Activity
                        if (activity != null) Navigation.findNavController(activity, R.id.player_about_fragment_nav_host).navigate(R.id.helpFragment)
                    }
            )
        }
        return null
    }


    /**
     * A null view does nothing. Network errors and other errors use different texts, and any shown
     * snackbar replaces the stored reference.
     */
    fun showError(view: RecyclerView?, exception: Exception?) {
        view?.let { v ->
            val errorMessageText = if (exception is ApolloNetworkException) {
                v.resources.getString(2132017408)
            } else v.resources.getString(2132017407)
            // With two network failures in a row, the first sets isFirstLoad to false, and the
            // second finds the same text and returns.
            if (!isFirstLoad) {
                val text = snackbar?.view?.findViewById<TextView>(2131362628)?.text
                if (text == errorMessageText) {
                    return
                }
            }
            snackbar = Snackbar.make(v, errorMessageText, Snackbar.LENGTH_INDEFINITE).setAction(2132017229) { refresh() }
            snackbar?.addCallback(snackbarCallback)
            snackbar?.show()
            isFirstLoad = false
        }
    }

    /**
     * The same expanded check as in BasePlayerViewModel, but left open for subclasses to override.
     */
    override fun isPlayerNotExpanded(): Boolean {
        return PlayerManager.stickyPlayerStateLiveData.value != StickyPlayerState.EXPANDED
    }
}
