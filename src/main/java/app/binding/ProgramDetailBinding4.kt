/*
 * Binds a program detail layout in which two included bindings, a header card and a program link
 * item, sit around an expandable description. Four inputs arrive through setVariable: the station
 * LiveData (19, field 0, bit 0), a header state LiveData (10, field 1, bit 1), a trim flag (5, bit
 * 2) and a detail link (15, bit 3). executeBindings forwards the LiveData objects and the link to
 * the included bindings and styles the description and header split from their values. It then
 * flushes both included bindings. Pending state, invalidation and the lifecycle owner are passed
 * to the included bindings, so they rebind together with this one.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import de.br.radio.binding.applyHeaderSplit
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.views.ExpandableTextView
import de.br.radio.ui.station.children.program.detail.ProgramDetailLink
import fragment.BroadcastEventInfo
import fragment.Station

class ProgramDetailBinding4 private constructor(root: View, bindings: Array<Any?>) : ProgramDetailBaseBinding(null, root,
        bindings[1] as ExpandableTextView) {
    // bit 0: station, bit 1: header state, bit 2: trim flag, bit 3: program detail, bit 4: everything
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val rootLayout: ConstraintLayout
    @JvmField
    val headerBinding: BroadcastCardBaseBinding
    @JvmField
    val programItemBinding: ProgramItemBinding

    /**
     * Maps 5 slots. sIncludes fills slots 2 and 3 with the included bindings, and sViewsWithIds
     * puts the one view found by id at slot 4.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 5, sIncludes, sViewsWithIds))

    init {
        bindings[4] as Barrier
        descriptionView.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        // Slots 2 and 3 hold bindings rather than views, as declared in sIncludes.
        headerBinding = bindings[2] as BroadcastCardBaseBinding
        // included bindings report to this binding as their container
        setContainedBinding(headerBinding)
        programItemBinding = bindings[3] as ProgramItemBinding
        setContainedBinding(programItemBinding)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * fieldId 0 from the station LiveData marks bit 0; other ids report no change.
     */
    fun onFieldChangeFlag(localFieldId: Int): Boolean {
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
                return true
            }
        }
        return false
    }

    /**
     * The value is stored in expanded; a null value later unboxes to false.
     */
    fun setTrimEnabled(trimEnabled: Boolean?) {
        expanded = trimEnabled
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }

    /**
     * Registers the header state LiveData as field 1, so its changes mark bit 1.
     */
    fun setHeaderLifecycleOwner(
        stateLiveData: LiveData<*>?) {
        updateLiveDataRegistration(1, stateLiveData)
        this.stateLiveData = stateLiveData
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    fun setProgramDetail(detailViewModel: ProgramDetailLink?) {
        this.detailViewModel = detailViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(15)
        requestRebind()
    }

    /**
     * The dirty bits are taken and cleared under the lock before any input is read.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val otherLiveData = this.otherLiveData
        val headerStateLiveData = stateLiveData
        val expandedValue = expanded
        val detailViewModel = this.detailViewModel
        // Each mask pairs one input bit with bit 4, so a full rebind reruns every block while a
        // single setter reruns only its own block.
        val stationFlags = 0x11L and dirtyFlags
        var headerEvent: BroadcastEventInfo? = null
        val textColor = if (stationFlags != 0L) {
            // A null LiveData passes a null station to getTextColorAdjusted.
            ProgramUtils.getTextColorAdjusted(if (otherLiveData != null) otherLiveData.value as Station? else null, root.context)
        } else {
            0
        }
        val headerFlags = 0x12L and dirtyFlags
        // The header event is read only on a header change or full rebind, and only when the
        // LiveData exists; otherwise it stays null.
        if (headerFlags != 0L && headerStateLiveData != null) {
            headerEvent = headerStateLiveData.value as BroadcastEventInfo?
        }
        val trimFlags = 0x14L and dirtyFlags
        val trimEnabled = if (trimFlags != 0L) ViewDataBinding.safeUnbox(expandedValue) else false
        val detailFlags = dirtyFlags and 0x18L
        if (stationFlags != 0L) {
            descriptionView.setLinkTextColor(textColor)
            // The header card receives the LiveData object itself, not its current value.
            headerBinding.setLiveState(otherLiveData)
        }
        if (trimFlags != 0L) {
            descriptionView.setTrimEnabled(trimEnabled)
        }
        if (headerFlags != 0L) {
            val layout = rootLayout
            // With no header event the split is left as it was. Otherwise the second argument is
            // true only for non-blank header text; for example, text made only of spaces gives
            // false.
            if (headerEvent != null) {
                layout.applyHeaderSplit(ProgramUtils.getHeaderText(headerEvent),
                        !ProgramUtils.getHeaderText(headerEvent).isBlank())
            }
            headerBinding.setFooterState(headerStateLiveData)
        }
        if (detailFlags != 0L) {
            programItemBinding.setProgram(detailViewModel)
        }
        // Both included bindings are flushed on every pass, even when no local bit was set, so
        // their own pending changes apply now.
        executeBindingsOn(headerBinding)
        executeBindingsOn(programItemBinding)
    }

    /**
     * Reports pending work if this binding or either included binding has any.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true
        }
        if (programItemBinding.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * Also invalidates both included bindings, so the next pass rebinds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        headerBinding.invalidateAll()
        programItemBinding.invalidateAll()
        requestRebind()
    }

    /**
     * Field 0 (station) marks bit 0 through onFieldChangeFlag and field 1 (header state) marks bit
     * 1; any other id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            var changed = false
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2L
                    changed = true
                }
            }
            return changed
        }
        return onFieldChangeFlag(fieldId)
    }

    /**
     * The owner is passed on so the included bindings observe their LiveData with the same
     * lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        headerBinding.setLifecycleOwner(lifecycleOwner)
        programItemBinding.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Variable 19 is handled inline and registered as field 0; 10, 5 and 15 go through their
     * setters, and unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (19 == variableId) {
            val stationLiveData = variable as LiveData<*>?
            updateLiveDataRegistration(0, stationLiveData)
            otherLiveData = stationLiveData
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(19)
            requestRebind()
        } else if (10 == variableId) {
            setHeaderLifecycleOwner(variable as LiveData<*>?)
        } else if (5 == variableId) {
            setTrimEnabled(variable as Boolean?)
        } else {
            if (15 != variableId) {
                return false
            }
            setProgramDetail(variable as ProgramDetailLink?)
        }
        return true
    }

    companion object {
        private val sIncludes = IncludedLayouts(5)
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // The includes belong to the root at index 0. The two layout names and ids fill slots
            // 2 and 3 in that order.
            sIncludes.setIncludes(0, 
                    arrayOf("cell_broadcast_header_card", "cell_program_link_item"), intArrayOf(2, 3),
                    intArrayOf(2131558450, 2131558481))
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(2131362752, 4)
        }
    }
}
