/*
 * Binds a compact player bar layout to a nullable MutableLiveData<Boolean> flag and a
 * StickyPlayerViewModel. Setters and LiveData change callbacks only OR bits into mDirtyFlags and
 * request a rebind, and executeBindings() later takes and clears those bits under the lock and
 * touches only the views whose masks intersect them. Bit values 1 through 0x40 stand for the
 * registered LiveData fields, 0x80 for the view model and 0x100 for a full invalidate. Higher bits
 * are set inside executeBindings() to record which branch a derived value took. The flag gates the
 * right image, the title and the time views, while the view model's own LiveData drive the rest.
 */
package app.binding

import adapters.TextBindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.br.radio.binding.formatDateRange
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.AutoBroadcastProgressRedrawView
import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView
import de.br.radio.ui.player.StickyPlayerViewModel
import fragment.BroadcastEventInfo
import fragment.Station

/**
 * Each view comes from the array filled by mapBindings() at a fixed index; index 2, the progress
 * view, is not passed to the superclass and is read in init instead.
 */
class PlayerCellBinding private constructor(root: View, bindings: Array<Any?>) :
    AbstractPlayerBarBinding(
        null, root, bindings[3] as Toolbar,
        bindings[9] as View, bindings[5] as ImageView,
        bindings[11] as ImageView, bindings[7] as TextView,
        bindings[4] as UrlImageView, bindings[0] as ConstraintLayout,
        bindings[1] as CardView, bindings[10] as AutoRemainingDurationRedrawView,
        bindings[8] as TextView, bindings[6] as TextView
    ) {

    /**
     * Maps 12 view slots from the inflated tree, with no included layouts and no id lookup table.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 12, null, null))

    /**
     * Created on the first pass that has a view model and reused on later passes, with only its
     * sheet replaced by the current view model.
     */
    var clickHandler: PlayerSheetClickListener? = null

    // Bit set of bindings that still have to be executed
    var mDirtyFlags: Long = -1

    val broadcastProgressView: AutoBroadcastProgressRedrawView

    /**
     * Clears the tags that mapBindings() used to find the views and tags the root as owned by this
     * binding. It then replaces the initial all-ones flags with a full invalidate, so the first
     * executeBindings() writes every view.
     */
    init {
        toolbar.setTag(null)
        container.setTag(null)
        leftImage.setTag(null)
        rightImage.setTag(null)
        titleText.setTag(null)
        coverImage.setTag(null)
        broadcastProgressView = bindings[2] as AutoBroadcastProgressRedrawView
        broadcastProgressView.setTag(null)
        layout.setTag(null)
        cardView.setTag(null)
        remainingTime.setTag(null)
        elapsedText.setTag(null)
        durationText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Local field 3 is the flag LiveData from setLiveData(); a value change (fieldId 0) marks bit
     * 8, and any other fieldId returns false without touching the flags.
     */
    fun onLifecycleOwnerChanged(i: Int): Boolean {
        when (i) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 8
                }
                return true
            }
            else -> return false
        }
    }

    fun onTitleChanged(i: Int): Boolean {
        when (i) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 4
                }
                return true
            }
            else -> return false
        }
    }

    fun onProgressChanged(i: Int): Boolean {
        when (i) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 16
                }
                return true
            }
            else -> return false
        }
    }

    fun onPlaybackStateChanged(i: Int): Boolean {
        when (i) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 32
                }
                return true
            }
            else -> return false
        }
    }

    fun onFavoriteChanged(i: Int): Boolean {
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

    fun onImageChanged(i: Int): Boolean {
        when (i) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or (1 shl 1).toLong()
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Maps each registered local field to its dirty bit: 0 header-info visibility to 1, 1 station
     * to 2, 2 EPG kicker to 4, 3 flag LiveData to 8, 4 EPG title to 16, 5 isPlaying to 32, 6
     * current broadcast to 0x40. Returning true tells the base class to schedule a rebind, and
     * unknown ids fall through to false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onFavoriteChanged(fieldId)
            1 -> return onImageChanged(fieldId)
            2 -> return onTitleChanged(fieldId)
            3 -> return onLifecycleOwnerChanged(fieldId)
            4 -> return onProgressChanged(fieldId)
            5 -> return onPlaybackStateChanged(fieldId)
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x40L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    /**
     * Id 8 is the flag LiveData and 22 the view model; any other id returns false so the caller
     * knows this layout does not declare it, while a value of the wrong type fails the cast with
     * an exception.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (8 == variableId) {
            setLiveData(variable as MutableLiveData<*>?)
        } else if (22 == variableId) {
            setViewModel(variable as StickyPlayerViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Registering under local field 3 routes later changes through onFieldChange() to bit 8.
     */
    override fun setLiveData(liveData: MutableLiveData<*>?) {
        updateLiveDataRegistration(3, liveData)
        this.liveData = liveData
        // Bit 8 is also set directly, so the new instance's current value is read on the next pass
        // even if it never emits.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8
        }
        notifyPropertyChanged(8)
        requestRebind()
    }

    /**
     * The view model itself is not observed; executeBindings() registers its LiveData under fields
     * 0, 1, 2, 4, 5 and 6, so bit 0x80 makes the next pass re-point those registrations to the new
     * instance.
     */
    override fun setViewModel(viewModel: StickyPlayerViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 128
        }
        notifyPropertyChanged(22)
        requestRebind()
    }

    /**
     * Copies and clears the flags under the lock, so changes that arrive during the pass stay set
     * for the following one. Example: after invalidateAll() the flags are 0x100, which is
     * contained in every mask tested below, so every view is written.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val liveData = liveData
        val viewModel = viewModel
        var liveDataValue = false
        var notLiveDataValue = false
        var liveDataVisibility = 0
        if (dirtyFlags and 0x1b9L != 0L) {
            // A null LiveData or null value unboxes to false, which hides the right image and the
            // time views and forces the title visible.
            liveDataValue = ViewDataBinding.safeUnbox(if (liveData != null) liveData.value as Boolean? else null)
            if (dirtyFlags and 0x1a8L != 0L) {
                // These branch bits record the flag's value so later blocks read only the sources
                // that matter: 0x40000 (flag true) causes isPlaying to be fetched for the time
                // views, and 0x400000 causes the EPG title to be read.
                dirtyFlags = dirtyFlags or if (liveDataValue) 0x40000L else 0x20000L
            }
            if (dirtyFlags and 0x108L != 0L) {
                dirtyFlags = dirtyFlags or if (liveDataValue) 0x100000L else 0x80000L
            }
            if (dirtyFlags and 0x198L != 0L) {
                dirtyFlags = dirtyFlags or if (liveDataValue) 0x400000L else 0x200000L
            }
            if (dirtyFlags and 0x189L != 0L) {
                notLiveDataValue = !liveDataValue
                // 0x200 (flag true) is what triggers reading isHeaderInfoVisible below; with the
                // flag false the title is shown anyway, so that LiveData is not read.
                dirtyFlags = dirtyFlags or if (!liveDataValue) 0x400L else 0x200L
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the right image disappears whenever the
            // flag is false.
            liveDataVisibility = if (dirtyFlags and 0x108L != 0L && !liveDataValue) 8 else 0
        }
        var station: Station? = null
        var epgKicker: String? = null
        var isPlayingLiveData: MutableLiveData<*>? = null
        var isPlayingValue: Boolean? = null
        var isPlaying = false
        var isPlayingVisibility = 0
        var clickListener: PlayerSheetClickListener? = null
        var currentBroadcast: BroadcastEventInfo? = null
        if (dirtyFlags and 0x1e6L != 0L) {
            if (dirtyFlags and 0x182L != 0L) {
                val stationLiveData: LiveData<*>? = viewModel?.station
                // From here on, field 1 reports this LiveData's changes as bit 2, and the other
                // registrations below work the same way for their fields.
                updateLiveDataRegistration(1, stationLiveData)
                if (stationLiveData != null) {
                    station = stationLiveData.value as Station?
                }
            }
            if (dirtyFlags and 0x184L != 0L) {
                val epgKickerLiveData: MutableLiveData<*>? = viewModel?.epgKicker
                updateLiveDataRegistration(2, epgKickerLiveData)
                if (epgKickerLiveData != null) {
                    epgKicker = epgKickerLiveData.value as String?
                }
            }
            if (dirtyFlags and 0x1a0L != 0L) {
                isPlayingLiveData = viewModel?.isPlaying
                updateLiveDataRegistration(5, isPlayingLiveData)
                if (isPlayingLiveData != null) {
                    isPlayingValue = isPlayingLiveData.value as Boolean?
                }
                // A missing view model or value gives false, which hides the toolbar, left image,
                // cover image and duration text.
                isPlaying = ViewDataBinding.safeUnbox(isPlayingValue)
                dirtyFlags = dirtyFlags or if (isPlaying) 0x10000L else 0x8000L
                isPlayingVisibility = if (isPlaying) 0 else 8
            }
            // Without a view model the listener stays null, and that null is then set on all four
            // clickable views, removing their click handling.
            if (dirtyFlags and 0x180L != 0L && viewModel != null) {
                var listener = clickHandler
                if (listener == null) {
                    listener = PlayerSheetClickListener(13)
                    clickHandler = listener
                }
                listener.sheet = viewModel
                clickListener = listener
            }
            if (dirtyFlags and 0x1c0L != 0L) {
                val currentBroadcastLiveData: LiveData<*>? = viewModel?.currentBroadcastEvent
                updateLiveDataRegistration(6, currentBroadcastLiveData)
                if (currentBroadcastLiveData != null) {
                    currentBroadcast = currentBroadcastLiveData.value as BroadcastEventInfo?
                }
            }
        }
        var headerInfoVisible = false
        var epgTitle: String? = null
        if (dirtyFlags and 0x440200L != 0L) {
            if (dirtyFlags and 0x200L != 0L) {
                val headerInfoVisibleLiveData: MutableLiveData<*>? = viewModel?.isHeaderInfoVisible
                updateLiveDataRegistration(0, headerInfoVisibleLiveData)
                headerInfoVisible = ViewDataBinding.safeUnbox(
                    if (headerInfoVisibleLiveData != null) headerInfoVisibleLiveData.value as Boolean? else null
                )
            }
            if (dirtyFlags and 0x400000L != 0L) {
                val epgTitleLiveData: MutableLiveData<*>? = viewModel?.epgTitle
                updateLiveDataRegistration(4, epgTitleLiveData)
                if (epgTitleLiveData != null) {
                    epgTitle = epgTitleLiveData.value as String?
                }
            }
            // isPlaying may not have been read above; example: if only bit 8 changed, 0x1e6 does
            // not match, yet 0x1a8 does and sets 0x40000 when the flag is true, so the value is
            // fetched here for the time views.
            if (dirtyFlags and 0x40000L != 0L) {
                if (viewModel != null) {
                    isPlayingLiveData = viewModel.isPlaying
                }
                updateLiveDataRegistration(5, isPlayingLiveData)
                isPlaying = ViewDataBinding.safeUnbox(
                    if (isPlayingLiveData != null) isPlayingLiveData.value as Boolean? else isPlayingValue
                )
                if (dirtyFlags and 0x1a0L != 0L) {
                    dirtyFlags = dirtyFlags or if (isPlaying) 0x10000L else 0x8000L
                }
            }
        }
        var titleVisibility = 0
        if (dirtyFlags and 0x189L != 0L) {
            // With the flag false the title is always visible; with it true, isHeaderInfoVisible
            // decides, which was read above only in that case.
            if (notLiveDataValue) {
                headerInfoVisible = true
            }
            dirtyFlags = dirtyFlags or if (headerInfoVisible) 0x1000L else 0x800L
            titleVisibility = if (headerInfoVisible) 0 else 8
        }
        var timeVisibility = 0
        if (dirtyFlags and 0x1a8L != 0L) {
            // The time views show only when both the flag and isPlaying are true.
            if (!liveDataValue) {
                isPlaying = false
            }
            dirtyFlags = dirtyFlags or if (isPlaying) 0x4000L else 0x2000L
            timeVisibility = if (isPlaying) 0 else 8
        }
        val titleFlags = dirtyFlags and 0x198L
        if (titleFlags != 0L) {
            // With the flag false the title is blanked instead of taking epgTitle, which was not
            // read in that case.
            if (!liveDataValue) {
                epgTitle = ""
            }
        } else {
            epgTitle = null
        }
        if (dirtyFlags and 0x1a0L != 0L) {
            this.toolbar.setVisibility(isPlayingVisibility)
            this.leftImage.setVisibility(isPlayingVisibility)
            this.coverImage.setVisibility(isPlayingVisibility)
            this.durationText.setVisibility(isPlayingVisibility)
        }
        if (dirtyFlags and 0x180L != 0L) {
            this.container.setOnClickListener(clickListener)
            this.rightImage.setOnClickListener(clickListener)
            this.coverImage.setOnClickListener(clickListener)
            this.cardView.setOnClickListener(clickListener)
        }
        if (dirtyFlags and 0x108L != 0L) {
            this.rightImage.setVisibility(liveDataVisibility)
        }
        if (titleFlags != 0L) {
            TextBindingAdapter.setText(this.titleText, epgTitle)
        }
        if (dirtyFlags and 0x189L != 0L) {
            this.titleText.setVisibility(titleVisibility)
        }
        if (dirtyFlags and 0x182L != 0L) {
            // The image URL is chosen using the current configuration's uiMode, and a null station
            // clears the URL; both time-based views receive the same station.
            val view = coverImage
            view.url = (
                if (station != null)
                    ProgramUtils.getImageUrl(station, view.getContext().getResources().getConfiguration().uiMode)
                else null
            )
            broadcastProgressView.setStation(station)
            remainingTime.setStation(station)
        }
        if (dirtyFlags and 0x1a8L != 0L) {
            this.remainingTime.setVisibility(timeVisibility)
            this.elapsedText.setVisibility(timeVisibility)
        }
        // Set only on a full invalidate, because it depends on no variable.
        if (dirtyFlags and 0x100L != 0L) {
            this.remainingTime.usePlayerTime = true
        }
        if (dirtyFlags and 0x1c0L != 0L) {
            val view = elapsedText
            // With no current broadcast, the chip's text and content description are cleared.
            if (currentBroadcast != null) {
                val context = view.getContext()
                view.setText(
                    context.formatDateRange(
                        ProgramUtils.getStartTime(currentBroadcast),
                        ProgramUtils.getEndTime(currentBroadcast)
                    )
                )
                // The content description is built from a string resource, with the formatted
                // range just displayed as its argument.
                view.setContentDescription(view.getContext().getString(2132017342, view.getText()))
            } else {
                view.setText(null)
                view.setContentDescription(null)
            }
        }
        if (dirtyFlags and 0x184L != 0L) {
            TextBindingAdapter.setText(this.durationText, epgKicker)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Resets the flags to the full-invalidate bit alone; the derived branch bits are recomputed by
     * executeBindings().
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100
        }
        requestRebind()
    }

}
