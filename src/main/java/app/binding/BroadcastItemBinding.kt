/*
 * Binds one broadcast card from a station LiveData and a BroadcastEventInfo, turning them into
 * title texts, an image URL, a station tint colour and the visibility of a live logo and a
 * playback button. setVariable, bindBroadcast and onFieldChange only OR a bit into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the view groups whose masks match. Bit 0x1 means the station changed, 0x2 the broadcast and
 * 0x4 everything; higher bits are set in a local copy during a pass to record which branch each
 * condition took.
 */
package app.binding

import adapters.TextBindingAdapter
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.AutoRedrawBroadcastCardView
import de.br.radio.ui.common.views.PlaybackFab
import fragment.BroadcastEventInfo
import fragment.Station
import app.ui.UiUtils
import com.bumptech.glide.Glide

/**
 * Each cast fixes the view type expected at one slot of the mapBindings array, so a layout whose
 * views differ fails here with a ClassCastException.
 */
class BroadcastItemBinding private constructor(view: View, os: Array<Any?>) : AutoRedrawCardBaseBinding(
        null, view, os[0] as AutoRedrawBroadcastCardView,
        os[3] as ImageView,
        os[5] as TextView, os[2] as PlaybackFab,
        os[8] as TextView, os[4] as TextView,
        os[6] as TextView, os[7] as TextView
) {
    /**
     * Starts with every bit set, but init calls invalidateAll, which overwrites it with 0x4 before
     * any binding pass runs.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val image: UrlImageView

    init {
        // The results of the casts on slots 10 and 9 are not kept; those slots hold the views that
        // sViewsWithIds places there by id.
        os[10] as Barrier
        os[9] as CardView
        // mapBindings finds the bound views through their tags, so the tags are cleared once each
        // view is held in a field.
        cardView.setTag(null)
        logoView.setTag(null)
        titleView.setTag(null)
        image = os[1] as UrlImageView
        image.setTag(null)
        playbackFab.setTag(null)
        subtitleView.setTag(null)
        leftTextView.setTag(null)
        rightTextView.setTag(null)
        footerTextView.setTag(null)
        // setRootTag ties the root view to this binding, and invalidateAll then marks every group
        // dirty so the first pass binds them all.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * mapBindings collects 11 views, with slots 9 and 10 filled from sViewsWithIds, and the
     * private constructor casts them.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, null, sViewsWithIds))

    /**
     * Also reached from setVariable for id 10. Bit 0x2 marks the text, image and card group and
     * both visibilities, but the views change only in the next executeBindings.
     */
    fun bindBroadcast(broadcast: BroadcastEventInfo?) {
        this.footerState = broadcast
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x2L)
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0.toLong()
        // Because the bits are copied and cleared under the lock, a change that arrives during
        // this pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val liveState = this.liveState
        val broadcast = this.footerState
        val dirtyFlagsAll: Long = dirtyFlags and 0x7L

        // field declarations
        var station: Station? = null
        var textColor = 0
        var stationName: String? = null
        var isNotInFuture = false
        var isRecentlyStarted = false
        var startTime: String? = null
        var title: String? = null
        var hasSubtitle = false
        var titleVisibility = 0
        if (dirtyFlagsAll != 0L) {
            // The station is the LiveData's current value, so the helpers below get null when no
            // LiveData is set.
            station = if (liveState != null) liveState.value as Station? else null
            val isInFuture = ProgramUtils.isInFuture(broadcast)
            // Colour and station name are recomputed only for bit 0x1 or 0x4, which is the same
            // mask under which they are applied below.
            if ((dirtyFlags and 0x5L) != 0L) {
                textColor = ProgramUtils.getTextColorAdjusted(station, root.context)
                stationName = ProgramUtils.getStationName(station, root.context)
            }
            val maxSeekTimeMillis = PlayerManager.getMaxSeekTimeMillis(station)
            isNotInFuture = !isInFuture
            // Of these branch bits, 0x40 (not in the future) and 0x10000 (recently started) let
            // the live check below run. For example, a future broadcast that did not start
            // recently gets 0x20 and 0x8000, so isCurrentlyLive stays false and the logo is
            // hidden.
            dirtyFlags = dirtyFlags or (if (isInFuture) 0x20L else 0x40L)
            isRecentlyStarted = ProgramUtils.isRecentlyStarted(broadcast, maxSeekTimeMillis)
            dirtyFlags = dirtyFlags or (if (isRecentlyStarted) 0x10000L else 0x8000L)
            if ((dirtyFlags and 0x6L) != 0L) {
                startTime = ProgramUtils.getFormattedStartTime(broadcast)
                title = ProgramUtils.getTitleOfElement(broadcast)
                hasSubtitle = ProgramUtils.hasSubtitleDifferentFromTitle(broadcast)
                // 0x4500 contains 0x100, so titleOrEmpty is fetched only when a subtitle exists;
                // 0x2280 lacks that bit, so titleOrEmpty stays null.
                dirtyFlags = dirtyFlags or (if (hasSubtitle) 0x4500L else 0x2280L)
                // The footer title is hidden whenever a separate subtitle is shown.
                titleVisibility = if (hasSubtitle) View.GONE else View.VISIBLE
            }
        }
        val titleOrEmpty = if ((dirtyFlags and 0x100L) != 0L) ProgramUtils.getTitleOrEmpty(broadcast) else null

        var isCurrentlyLive = false
        var isNotCurrentlyLive = false
        // isCurrentlyLive combines the broadcast, the station's start time and PlayerManager's
        // global live mode flag. isNotCurrentlyLive can only become true when the broadcast also
        // started recently.
        if ((dirtyFlags and 0x10040L) != 0L) {
            isCurrentlyLive = ProgramUtils.isCurrentlyLive(broadcast, ProgramUtils.getStartTimeMillis(station), PlayerManager.liveModeActive)
            isNotCurrentlyLive = if ((dirtyFlags and 0x10000L) != 0L) !isCurrentlyLive else false
        }
        // With a subtitle, rightTextView gets the title, subtitleView gets the title-or-empty text and
        // footerTextView is hidden. Without one, left and date both get "" and footerTextView shows
        // the title.
        val leftText = if ((dirtyFlags and 0x6L) != 0L) (if (hasSubtitle) title else "") else null

        var liveVisibility = 0
        var playbackVisibility = 0
        // For example, a running broadcast that is live and started recently gives showLive true
        // and showPlayback false, so the logo shows and the fab is gone. When isCurrentlyLive
        // turns false while isRecentlyStarted stays true, the two swap.
        if ((dirtyFlags and 0x7L) != 0L) {
            val showLive = isNotInFuture && isCurrentlyLive
            val showPlayback = isRecentlyStarted && isNotCurrentlyLive
            dirtyFlags = dirtyFlags or (if (showLive) 0x1000L else 0x800L)
            dirtyFlags = dirtyFlags or (if (showPlayback) 0x10L else 0x8L)
            liveVisibility = if (showLive) View.VISIBLE else View.GONE
            playbackVisibility = if (!showPlayback) View.GONE else View.VISIBLE
        }
        val subtitle = if ((dirtyFlags and 0x6L) != 0L) (if (hasSubtitle) titleOrEmpty else "") else null

        if ((dirtyFlags and 0x6L) != 0L) {
            // This group runs for bit 0x2 or 0x4 and covers everything drawn from the broadcast
            // alone.
            cardView.setBroadcast(broadcast)
            val imageView = image
            // With no image URL, setUrl is skipped and the image is cleared.
            val imageUrl = ProgramUtils.getImageUrl(broadcast)
            if (imageUrl != null) {
                // The raw URL is passed through UiUtils.buildUrl with the view's context before it
                // is set.
                imageView.url = UiUtils.buildUrl(imageView.context, imageUrl)
            } else {
                imageView.url = null
                Glide.with(imageView).clear(imageView)
            }
            TextBindingAdapter.setText(subtitleView, subtitle)
            // leftTextView shows the formatted start time whether or not a subtitle exists.
            TextBindingAdapter.setText(leftTextView, startTime)
            TextBindingAdapter.setText(rightTextView, leftText)
            TextBindingAdapter.setText(footerTextView, title)
            footerTextView.setVisibility(titleVisibility)
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            // The card receives the LiveData object itself rather than its value, and the fab gets
            // the station name, or "" when none was found.
            cardView.setStation(liveState)
            playbackFab.additionalContentDescription = stationName.orEmpty()
            // View background tint lists need API 21, so older devices keep the layout's own
            // background.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                titleView.setBackgroundTintList(ColorStateList.valueOf(textColor))
            }
        }
        // Both visibilities depend on the station and the broadcast, so they are applied for any
        // dirty bit.
        if ((dirtyFlags and 0x7L) != 0L) {
            logoView.setVisibility(liveVisibility)
            playbackFab.setVisibility(playbackVisibility)
        }
    }

    /**
     * A binding is pending whenever a setter, a LiveData callback or invalidateAll has set a bit
     * that executeBindings has not yet taken.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * This assigns rather than ORs. 0x4 is part of the 0x5, 0x6 and 0x7 masks, so the next pass
     * rebinds every group.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Only slot 0, the station LiveData registered in setVariable, is observed. fieldId 0 is a
     * value change, which sets bit 0x1 and returns true so ViewDataBinding schedules a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        `object` as LiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or (0x1L)
                changed = true
            }
        }
        return changed
    }

    /**
     * Id 19 is the station LiveData and id 10 the broadcast; any other id returns false, meaning
     * the variable is not one of this layout's.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (19 == variableId) {
            // The LiveData is registered at slot 0 so that its later value changes reach
            // onFieldChange; it is then stored, and bit 0x1 is set for the next pass.
            val stationState = variable as LiveData<*>?
            updateLiveDataRegistration(0, stationState)
            liveState = stationState
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or (0x1L)
            }
            notifyPropertyChanged(19)
            requestRebind()
        }
        else if (10 == variableId) {
            bindBroadcast(variable as BroadcastEventInfo?)
        }
        else {
            return false
        }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            // mapBindings puts views that carry an id but no bound expression at these array slots
            // (container at 9, button at 10), matching the casts in init.
            sViewsWithIds.put(R.id.container, 9)
            sViewsWithIds.put(R.id.button, 10)
        }
    }

}
