/*
 * Binds a program-detail layout to a MutableLiveData holding a Station (variable 19) and a
 * ProgramDetailLink (variable 15), passing parts of the screen to two included bindings. Setters
 * and the LiveData callback set dirty bits. executeBindings() then reads the station to style the
 * expandable description and split the header text, and hands the same LiveData to the play-now
 * header and the chip group, while the link goes to the included program item. The included
 * bindings are invalidated, given the lifecycle owner and executed together with this one, and
 * their pending state counts as this binding's.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import de.br.radio.binding.applyHeaderSplit
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.views.ExpandableTextView
import de.br.radio.ui.common.views.PlayerServiceChipGroup
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink
import fragment.Station

/**
 * The included program item at index 4 becomes headerBinding; the play-now header include at index
 * 3 and the root at index 0 are picked up in init.
 */
class ProgramDetailBinding2 private constructor(root: View, bindings: Array<Any?>) :
    ProgramDetailBinding(
        null, root, bindings[1] as ExpandableTextView,
        bindings[2] as PlayerServiceChipGroup, bindings[6] as View,
        bindings[5] as View, bindings[4] as ProgramItemBinding
    ) {

    /**
     * Maps eight slots, using the companion's include and id tables so that included layouts and
     * views found by id get their indices.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 8, sIncludes, sViewsWithIds))

    var mDirtyFlags: Long = -1

    val playNowHeaderBinding: MiniPlayerBindingBase

    val rootLayout: ConstraintLayout

    init {
        expandableDescription.setTag(null)
        playNowHeaderBinding = bindings[3] as MiniPlayerBindingBase
        // Registering included bindings as contained routes their rebind requests through this
        // binding.
        setContainedBinding(playNowHeaderBinding)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        chipGroup.setTag(null)
        val header: ViewDataBinding? = headerBinding
        if (header != null) {
            setContainedBinding(header)
        }
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Field 0 is the station LiveData from variable 19; a value change marks bit 1, which
     * executeBindings() tests through mask 0x9.
     */
    fun onStatusChanged(i: Int): Boolean {
        when (i) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or (1 shl 0).toLong()
                }
                return true
            }
            else -> return false
        }
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onStatusChanged(fieldId)
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or (1 shl 1).toLong()
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Variable 19 is registered under local field 0 before it is stored, so its changes arrive
     * through onFieldChange() as bit 1.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            19 -> {
                val progressLiveData = variable as MutableLiveData<*>?
                updateLiveDataRegistration(0, progressLiveData)
                this.mProgressLiveData = progressLiveData
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or (1 shl 0).toLong()
                }
                notifyPropertyChanged(19)
                requestRebind()
            }
            15 -> setProgramDetailViewModel(variable as ProgramDetailLink?)
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * The link is not observed; bit 4 rebinds only the included program item, through mask 0xc.
     */
    fun setProgramDetailViewModel(programDetail: ProgramDetailLink?) {
        this.mProgramDetail = programDetail
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (1 shl 2).toLong()
        }
        notifyPropertyChanged(15)
        requestRebind()
    }

    /**
     * Mask 0x9 covers a station change (1) or a full invalidate (8), and mask 0xc a new link (4)
     * or a full invalidate. Example: right after setProgramDetailViewModel() the flags are 4, so
     * only headerBinding.setProgram() runs, though both included bindings still execute.
     */
    override fun executeBindings() {
        var progressLiveDataTextColorAdjusted = 0
        var trimEnabled = false
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var progressLiveDataGetValue: Station? = null
        val progressLiveData = mProgressLiveData
        val programDetail = mProgramDetail
        if (dirtyFlags and 0x9L != 0L) {
            if (progressLiveData != null) {
                progressLiveDataGetValue = progressLiveData.value as Station?
            }
            // Called even when the station is null, so the link color is also set for the empty
            // case.
            progressLiveDataTextColorAdjusted = ProgramUtils.getTextColorAdjusted(progressLiveDataGetValue, root.getContext())
            if (progressLiveDataGetValue != null) {
                val progressLiveDataElementsForStation: Collection<*>? =
                    ProgramUtils.getElementsForStation(progressLiveDataGetValue)
                // Trimming is enabled only when the station has at least one element; a null
                // station or an empty collection leaves the description untrimmed.
                if (progressLiveDataElementsForStation != null && !progressLiveDataElementsForStation.isEmpty()) {
                    trimEnabled = true
                }
            }
        }
        if (dirtyFlags and 0x9L != 0L) {
            this.expandableDescription.setLinkTextColor(progressLiveDataTextColorAdjusted)
            this.expandableDescription.setTrimEnabled(trimEnabled)
            playNowHeaderBinding.setOverviewState(progressLiveData)
            // The header split is left unchanged without a station; otherwise the description is
            // passed along with whether it has non-blank text.
            if (progressLiveDataGetValue != null) {
                rootLayout.applyHeaderSplit(
                    ProgramUtils.getDescriptionWithNewline(progressLiveDataGetValue),
                    !ProgramUtils.getDescriptionWithNewline(progressLiveDataGetValue).isBlank()
                )
            }
            chipGroup.setLiveData(progressLiveData)
        }
        if (dirtyFlags and 0xcL != 0L) {
            headerBinding.setProgram(programDetail)
        }
        // Runs on every pass, because each included binding keeps its own dirty state.
        executeBindingsOn(playNowHeaderBinding)
        executeBindingsOn(headerBinding)
    }

    /**
     * Also reports true when either included binding has work pending, so that pending work counts
     * as this binding's.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (playNowHeaderBinding.hasPendingBindings()) {
            return true
        }
        return if (headerBinding.hasPendingBindings()) {
            true
        } else false

    }

    /**
     * 0x8 is the full-invalidate bit contained in both masks, and the included bindings are
     * invalidated as well.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8
        }
        playNowHeaderBinding.invalidateAll()
        headerBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Included bindings get the same owner, so their LiveData observation follows this binding's
     * lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        playNowHeaderBinding.setLifecycleOwner(lifecycleOwner)
        headerBinding.setLifecycleOwner(lifecycleOwner)
    }

    companion object {

        private val sIncludes: IncludedLayouts = IncludedLayouts(8)
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Root slot 0 includes two layouts that fill slots 3 and 4, and three views found by id
         * fill slots 5, 6 and 7.
         */
        init {
            sIncludes.setIncludes(0, 
                arrayOf("cell_play_now_header_card", "cell_program_link_item"),
                intArrayOf(3, 4),
                intArrayOf(2131558471, 2131558481)
            )
            sViewsWithIds.put(2131362524, 5)
            sViewsWithIds.put(2131362523, 6)
            sViewsWithIds.put(2131362752, 7)
        }
    }

}
