/*
 * Binds a now-playing station card to its views. The station comes from an overview LiveData and
 * drives the title, kicker, subtitle, progress, remaining time, artwork and live fab. A second,
 * per-station fab state LiveData drives the fab and the card's content description. Setting the
 * station marks bit 0 and requests a rebind, and LiveData changes come back through onFieldChange
 * as bit 0 for the station and bit 1 for the fab state. executeBindings takes and clears the dirty
 * bits under the lock, then pushes values into the views. The fab state registration is renewed on
 * every pass that reads the station, so it follows the current station.
 */
package app.binding

import adapters.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.PlaybackFabState
import de.br.radio.binding.addStationImages
import de.br.radio.binding.formatDateRange
import de.br.radio.binding.setDateRangeText
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.views.AutoBroadcastNowProgressRedrawView
import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView
import de.br.radio.ui.common.views.DynamicWidthCardView
import de.br.radio.ui.common.views.FixedSliderView
import de.br.radio.ui.common.views.PlaybackLiveFab
import fragment.Station
import java.util.Date

class BroadcastNowBinding private constructor(root: View, bindings: Array<Any?>) : MiniPlayerBindingBase(null, root,
        bindings[0] as DynamicWidthCardView,
        bindings[1] as FixedSliderView,
        bindings[5] as TextView,
        bindings[3] as PlaybackLiveFab,
        bindings[7] as AutoRemainingDurationRedrawView,
        bindings[6] as TextView,
        bindings[4] as TextView
) {
    // bit 0: overview state, bit 1: fab state, bit 2: everything
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val nowProgressView: AutoBroadcastNowProgressRedrawView

    /**
     * mapBindings collects 9 slots from the layout; sViewsWithIds adds the one view found by id
     * instead of by binding tag, at slot 8.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds))

    /**
     * Views are taken from the array by fixed index, both here and in the superclass call, so the
     * indices must match the layout. setTag(null) clears the binding tags. invalidateAll replaces
     * the initial -1 with bit 2 alone, so the first pass sets every view.
     */
    init {
        bindings[8] as CardView
        cardView.setTag(null)
        progressSlider.setTag(null)
        titleView.setTag(null)
        nowProgressView = bindings[2] as AutoBroadcastNowProgressRedrawView
        nowProgressView.setTag(null)
        liveFab.setTag(null)
        remainingDurationView.setTag(null)
        subtitleView.setTag(null)
        footerView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun setOverviewState(
        otherLiveData: MutableLiveData<*>?) {
        // Registered as local field 0, so later value changes reach onFieldChange and mark bit 0.
        updateLiveDataRegistration(0, otherLiveData)
        mOverviewState = otherLiveData
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        // Property id 19 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(19)
        requestRebind()
    }

    /**
     * Only fieldId 0 marks the station dirty; any other field id from the station LiveData is
     * reported as no change.
     */
    fun onDataChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    /**
     * mDirtyFlags is copied and zeroed inside the lock, so a change arriving during the pass sets
     * fresh bits and schedules another pass instead of being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val otherLiveData = mOverviewState
        // Mask 7 means any bit recomputes the station values, including a fab-only change (dirty =
        // 2), because the content description also needs the station name and kicker.
        val stationFlags = dirtyFlags and 7L
        var otherValue: Station?
        val hasDescription: Boolean
        val kickerText: String?
        var playerObserveResult: LiveData<PlaybackFabState>?
        val titleVisibility: Int
        val liveFabTintColor: Int
        val liveFabStationId: String?
        val stationName: String?
        if (stationFlags != 0L) {
            otherValue = if (otherLiveData != null) otherLiveData.value as Station? else null
            hasDescription = ProgramUtils.hasDistinctDescription(otherValue, 0L)
            kickerText = ProgramUtils.getKickerText(otherValue, root.context)
            stationName = ProgramUtils.getStationName(otherValue, root.context)
            // The fab state LiveData is looked up per station and registered as local field 1. Its
            // changes set bit 1 in onFieldChange.
            playerObserveResult = PlayerManager.getFabStateLiveData(otherValue)
            updateLiveDataRegistration(1, playerObserveResult)
            if (stationFlags != 0L) {
                // Bits 16 and 8 live only in the local copy and mark whether a distinct
                // description exists; bit 16 is what lets getTitleForTime run below.
                dirtyFlags = if (hasDescription) dirtyFlags or 0x10L else dirtyFlags or 8L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (hasDescription) 64L else 32L
            }
            val stationOnlyFlags = dirtyFlags and 5L
            // On a station change or full rebind with no distinct description the title is hidden.
            // When only bit 1 is dirty, stationOnlyFlags is 0, so the title visibility and fab
            // values are computed but not applied, because the view block below needs mask 5.
            titleVisibility = if (stationOnlyFlags != 0L && !hasDescription) View.GONE else View.VISIBLE
            playerObserveResult?.value
            if (stationOnlyFlags != 0L) {
                liveFabStationId = otherValue?.id
                liveFabTintColor = ProgramUtils.getStationColor(otherValue)
            } else {
                liveFabStationId = null
                liveFabTintColor = 0
            }
        } else {
            hasDescription = false
            playerObserveResult = null
            liveFabStationId = null
            kickerText = null
            stationName = null
            titleVisibility = 0
            otherValue = null
            liveFabTintColor = 0
        }
        var titleTitleText: String? = null
        if ((0x10L and dirtyFlags) != 0L) {
            titleTitleText = ProgramUtils.getTitleForTime(otherValue, 0L)
        }
        val bindFlags = dirtyFlags and 7L
        if (bindFlags != 0L) {
            if (!hasDescription) {
                // Without a distinct description the title becomes an empty string, so the text
                // view and the description are cleared rather than keeping the previous title.
                titleTitleText = ""
            }
        } else {
            titleTitleText = null
        }
        if (bindFlags != 0L) {
            val view: View = cardView
            // The fab state's current value picks between two format resources, each filled with
            // the station name. Any state other than PLAYING, including a null LiveData, uses the
            // second one.
            val playText = if ((playerObserveResult?.value) == PlaybackFabState.PLAYING) {
                String.format(view.resources.getString(2132017349), stationName)
            } else {
                String.format(view.resources.getString(2132017348), stationName)
            }
            val currentStation = if (otherLiveData != null) otherLiveData.value as Station? else null
            val metaInfo = ProgramUtils.getMetaInfo(currentStation)
            var remainingText = ""
            // Without meta info the schedule part is empty. Start and end pass through only if
            // they are Date instances; otherwise null reaches formatDateRange.
            val scheduleText = if (metaInfo != null) {
                val context = view.context
                val start = metaInfo.start
                val end = metaInfo.end
                val dateRange = context.formatDateRange(start as? Date, end as? Date)
                view.context.getString(2132017342, dateRange)
            } else {
                ""
            }
            // The remaining-time part stays empty when the LiveData holds no station.
            if (currentStation != null) {
                val remainingMillis = ProgramUtils.getRemainingMillis(currentStation)
                remainingText = DateFormatUtils.formatRemainingTime(view.context, remainingMillis)
            }
            // Example: with kicker K, title T, schedule S and remaining R, the result is playText
            // followed by ". K T S R".
            view.contentDescription = playText + ". " + kickerText + " " + titleTitleText + " " + scheduleText + " " + remainingText
            // The fab receives the LiveData object itself, not its current value.
            liveFab.state = playerObserveResult
        }
        // Mask 5 is bits 0 and 2, so a fab-only change (dirty = 2) skips this block. Artwork,
        // texts, progress and the fab's station and color change only with a new station or a full
        // rebind.
        if ((dirtyFlags and 5L) != 0L) {
            progressSlider.addStationImages(otherValue)
            TextBindingAdapter.setText(titleView, titleTitleText)
            titleView.visibility = titleVisibility
            nowProgressView.setBroadcast(otherValue)
            liveFab.additionalContentDescription = stationName.orEmpty()
            liveFab.stationId = liveFabStationId
            liveFab.tintColor = liveFabTintColor
            remainingDurationView.updateText(otherValue)
            subtitleView.setDateRangeText(otherValue)
            TextBindingAdapter.setText(footerView, kickerText)
        }
    }

    /**
     * Returns true while any dirty bit is set, and false only after a pass has cleared them.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * The flags are assigned rather than ORed, which drops other pending bits. Bit 2 alone is
     * enough, because every mask in executeBindings includes it.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Local field 0 is the station LiveData and local field 1 is the fab state LiveData registered
     * in executeBindings. Any other id returns false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            var changed = false
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 2L
                    changed = true
                }
            }
            return changed
        }
        return onDataChanged(fieldId)
    }

    /**
     * Only variable id 19 is accepted; any other id returns false.
     */
    override fun setVariable(variableId: Int,
                             variable: Any?): Boolean {
        val variableSet: Boolean
        if (19 == variableId) {
            setOverviewState(variable as MutableLiveData<*>?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * One view id is mapped to array slot 8, where the init block reads the CardView.
         */
        init {
            sViewsWithIds.put(2131362539, 8)
        }
    }
}
