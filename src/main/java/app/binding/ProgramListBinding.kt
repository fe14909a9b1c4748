/*
 * Binds the program list screen. A PlayerDimensionsViewModel's value becomes the list padding, and
 * a ProgramViewModel drives the loading view, the end of swipe refresh and the included filters
 * binding held in appBar. The bits in mDirtyFlags are 0x1 for slot 0, 0x2 for player dimensions,
 * 0x4 for the loading LiveData, 0x8 for the refreshing LiveData, 0x10 for a new program view model
 * and 0x20 for invalidateAll. The view model's two LiveData are registered inside executeBindings,
 * so the observation follows each new ProgramViewModel. The included binding is invalidated, given
 * the lifecycle owner and executed together with this one.
 */
package app.binding

import adapters.PaddingBindingAdapter
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.br.radio.ui.common.recycler.view.AutoFitInboxRecyclerView
import de.br.radio.ui.common.views.LoadingView
import de.br.radio.ui.common.views.NestableCoordinatorLayout
import de.br.radio.ui.player.PlayerDimensionsViewModel
import de.br.radio.ui.station.children.program.ProgramViewModel

class ProgramListBinding(bindingComponent: DataBindingComponent?, view: View, rootLayout: NestableCoordinatorLayout, programFilters: ProgramBindingBase, emptyView: LoadingView, recyclerView: AutoFitInboxRecyclerView, swipeRefreshLayout: SwipeRefreshLayout) : PlaylistBaseBinding(bindingComponent, view, rootLayout, programFilters, emptyView, recyclerView, swipeRefreshLayout) {
    /**
     * Starts at 0, and no constructor step sets a bit.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * Registered at slot 1, so its value changes reach onPlayerViewModelChanged through onFieldChange().
     */
    override fun setPlayerViewModel(viewModel: PlayerDimensionsViewModel?) {
        updateLiveDataRegistration(1, viewModel)
        playerViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x2L)
        }
        notifyPropertyChanged(1)
        requestRebind()
    }
    /**
     * ProgramViewModel itself is not registered. Bit 0x10 is part of the 0x30, 0x34, 0x38 and 0x3c
     * masks, so a new view model re-registers its loading and refreshing LiveData and updates the
     * filters on the next pass.
     */
    override fun setProgramViewModel(viewModel: ProgramViewModel?) {
        programViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x10L)
        }
        notifyPropertyChanged(22)
        requestRebind()
    }

    /**
     * Slot 1 callback. A value change of the player dimensions sets bit 0x2, which only the
     * padding mask 0x22 reads.
     */
    fun onPlayerViewModelChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or (0x2L)
                return true
            }
        }
        return false
    }

    /**
     * Reached from slot 0, which onFieldChange() casts to ProgramBindingBase. It sets bit 0x1.
     */
    fun onProgramViewModelChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or (0x1L)
                return true
            }
        }
        return false
    }

    /**
     * Slot 2 callback for the isLoadingLiveData registered in executeBindings. Bit 0x4 reruns only
     * the loading visibility, under mask 0x34.
     */
    fun onProgramViewModelIsLoadingLiveDataChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or (0x4L)
                return true
            }
        }
        return false
    }

    /**
     * The included binding gets the same lifecycle owner, so its own LiveData bindings follow this
     * screen's lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        appBar.setLifecycleOwner(lifecycleOwner)
    }
    override fun executeBindings() {
        var dirtyFlags = 0.toLong()
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val playerViewModel = this.playerViewModel
        val programViewModel = this.programViewModel

        // field declarations
        val playerBottomSpacing = if ((dirtyFlags and 0x22L) != 0L) {
            ViewDataBinding.safeUnbox(if (playerViewModel != null) playerViewModel.value as Int? else null)
        } else {
            0
        }
        var loadingVisibility = 0
        var isRefreshing = false
        if ((dirtyFlags and 0x3cL) != 0L) {
            // On each pass with 0x4, 0x10 or 0x20, the LiveData is looked up on the current
            // programViewModel and registered at slot 2, so replacing the view model moves the
            // observation to the new one's LiveData.
            val dirtyFlagsLoading: Long = dirtyFlags and 0x34L
            if (dirtyFlagsLoading != 0L) {
                val isLoadingLiveData: LiveData<*>? = programViewModel?.isLoadingLiveData
                updateLiveDataRegistration(2, isLoadingLiveData)
                // A missing LiveData or a null value counts as not loading; 0x80 and 0x40 record
                // the branch only in the local copy.
                val isLoading = ViewDataBinding.safeUnbox(if (isLoadingLiveData != null) isLoadingLiveData.value as Boolean? else null)
                dirtyFlags = dirtyFlags or (if (isLoading) 0x80L else 0x40L)
                loadingVisibility = if (!isLoading) View.GONE else View.VISIBLE
            }
            // The refreshing LiveData is handled the same way at slot 3 under mask 0x38, and null
            // counts as not refreshing.
            if ((dirtyFlags and 0x38L) != 0L) {
                val isRefreshingLiveData: LiveData<*>? = programViewModel?.isRefreshingLiveData
                updateLiveDataRegistration(3, isRefreshingLiveData)
                isRefreshing = ViewDataBinding.safeUnbox(if (isRefreshingLiveData != null) isRefreshingLiveData.value as Boolean? else null)
            }
        }

        if ((dirtyFlags and 0x30L) != 0L) {
            // The filters binding gets the view model only for 0x10 or 0x20, not when one of its
            // LiveData changes.
            appBar.setProgram(programViewModel)
        }
        if ((dirtyFlags and 0x34L) != 0L) {
            // The loading view is shown while the loading value is true and is gone otherwise.
            loadingView.setVisibility(loadingVisibility)
        }
        if ((dirtyFlags and 0x22L) != 0L) {
            // The padding follows the player dimensions value, converted to float.
            PaddingBindingAdapter.setPadding(playerBottomSpacing.toFloat(), recyclerView)
        }
        if ((dirtyFlags and 0x38L) != 0L) {
            val layout = swipeRefreshLayout
            // only ends a running refresh, never starts one
            if (!isRefreshing) {
                layout.setRefreshing(false)
            }
        }
        // Runs the included binding's pending work in this same pass, after setProgram above may
        // have marked it dirty.
        executeBindingsOn(appBar)
    }

    /**
     * A binding is pending when either this binding or the included filters binding has
     * unprocessed changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (appBar.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * 0x20 is in every mask executeBindings tests (0x22, 0x30, 0x34, 0x38 and 0x3c), and the
     * included binding is invalidated too, so the next pass redoes the whole screen.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20
        }
        appBar.invalidateAll()
        requestRebind()
    }

    /**
     * The slots are 0 for the filters binding, 1 for the player dimensions, 2 for the loading
     * LiveData and 3 for the refreshing LiveData. Each returns true only for fieldId 0, and that
     * result makes ViewDataBinding schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as ProgramBindingBase?
                return onProgramViewModelChanged(fieldId)
            }
            1 -> {
                `object` as PlayerDimensionsViewModel?
                return onPlayerViewModelChanged(fieldId)
            }
            2 -> {
                `object` as LiveData<*>?
                return onProgramViewModelIsLoadingLiveDataChanged(fieldId)
            }
            3 -> {
                var changed = true
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or (0x8L)
                    }
                } else {
                    changed = false
                }
                return changed
            }
        }
        return false
    }

    /**
     * Id 1 is the player dimensions and id 22 the program view model; other ids report false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            1 -> {
                setPlayerViewModel(variable as PlayerDimensionsViewModel?)
            }
            22 -> {
                setProgramViewModel(variable as ProgramViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {
        /**
         * Include table for five bound slots. Index 0 names the bound view that contains
         * include_program_filters, and that include's binding is built from the layout id given
         * here.
         */
        private val sIncludes: IncludedLayouts = IncludedLayouts(5)
        init {
            sIncludes.setIncludes(0, arrayOf("include_program_filters"), intArrayOf(4), intArrayOf(2131558545))
        }

        /** The five bound slots of fragment_program; slot 4 holds the included filters binding. */
        @JvmStatic
        fun mapViews(view: View): Array<Any?> = ViewDataBinding.mapBindings(null, view, 5, sIncludes, null)
    }
}
