/*
 * Binds a playback card from two LiveData inputs, a station and a BroadcastEventInfo, and keeps
 * both observed so value changes rebind the card. Each setter registers its LiveData at a slot
 * (station 0, broadcast 1), and onFieldChange maps a value change at a slot back to bit 0x1 or
 * 0x2; invalidateAll uses 0x4. executeBindings reads both current values whenever any bit is set.
 * It then updates the badge, cover image and texts for 0x6, the station details for 0x5 and the
 * live and playback visibilities for 0x7.
 */
package app.binding

import adapters.TextBindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import de.br.radio.audio.player.PlayerManager
import de.br.radio.binding.setFormattedDate
import de.br.radio.data.util.ProgramUtils
import fragment.imageUrl
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.BlockedInfoIconView
import de.br.radio.ui.common.views.DynamicWidthCardView
import de.br.radio.ui.common.views.PlaybackFab
import fragment.BroadcastEventInfo
import fragment.Station
import app.ui.UiUtils
import com.bumptech.glide.Glide

class PlaybackItemBinding(bindingComponent: DataBindingComponent?, view: View, badgeView: BlockedInfoIconView, logoView: ImageView, titleView: TextView, coverImage: UrlImageView, cardView: DynamicWidthCardView, subtitleView: TextView, playbackFab: PlaybackFab, dateView: TextView, rightTextView: TextView) : BroadcastCardBaseBinding(bindingComponent, view, badgeView, logoView, titleView, coverImage, cardView, subtitleView, playbackFab, dateView, rightTextView) {
    /**
     * Starts at 0 and only ever receives 0x1, 0x2 or 0x4; the higher branch bits live only in
     * executeBindings' local copy.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * Registering at slot 1 sends later value changes of this LiveData to case 1 of onFieldChange(), which
     * sets the same 0x2 bit.
     */
    override fun setFooterState(viewModel: LiveData<*>?) {
        updateLiveDataRegistration(1, viewModel)
        footerState = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x2L)
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * Slot 0 pairs with onStationChanged through onFieldChange(). Bit 0x1 marks the station-dependent views.
     */
    override fun setLiveState(viewModel: LiveData<*>?) {
        updateLiveDataRegistration(0, viewModel)
        liveState = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x1L)
        }
        notifyPropertyChanged(19)
        requestRebind()
    }

    /**
     * Called from onFieldChange for slot 0. fieldId 0 is a value change of the station LiveData;
     * any other id changes nothing and returns false.
     */
    fun onStationChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or (0x1L)
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0.toLong()
        // Copying and clearing under the lock keeps changes that arrive during this pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val liveState = this.liveState
        val footerState = this.footerState
        val dirtyFlagsAll: Long = dirtyFlags and 0x7L

        // field declarations
        var station: Station? = null
        var broadcast: BroadcastEventInfo? = null
        var stationName: String? = null
        var isNotInFuture = false
        var isRecentlyStarted = false
        var subtitle: String? = null
        var rightText: String? = null
        var subtitleVisibility = 0
        if (dirtyFlagsAll != 0L) {
            // Both values are read on any change, so a broadcast change still sees the current
            // station and vice versa; a missing LiveData gives null.
            station = if (liveState != null) liveState.value as Station? else null
            broadcast = if (footerState != null) footerState.value as BroadcastEventInfo? else null
            // The station name is looked up only for 0x1 or 0x4, the same mask under which it is
            // applied below.
            stationName = if ((dirtyFlags and 0x5L) != 0L) ProgramUtils.getStationName(station, root.context) else null
            val maxSeekTimeMillis = PlayerManager.getMaxSeekTimeMillis(station)
            val isInFuture = ProgramUtils.isInFuture(broadcast)
            isRecentlyStarted = ProgramUtils.isRecentlyStarted(broadcast, maxSeekTimeMillis)
            isNotInFuture = !isInFuture
            // 0x1000 (recently started) and 0x40 (not in the future) are the bits that let
            // isCurrentlyLive be computed. For example, a future broadcast that did not start
            // recently sets 0x800 and 0x20, so the live check is skipped and both badge and fab
            // end up hidden.
            dirtyFlags = dirtyFlags or (if (isRecentlyStarted) 0x1000L else 0x800L)
            dirtyFlags = dirtyFlags or (if (isInFuture) 0x20L else 0x40L)
            if ((dirtyFlags and 0x6L) != 0L) {
                // The subtitle view shows getTitleOrEmpty and the right view shows
                // getTitleOfElement. The subtitle view is visible only when
                // hasSubtitleDifferentFromTitle is true.
                subtitle = ProgramUtils.getTitleOrEmpty(broadcast)
                rightText = ProgramUtils.getTitleOfElement(broadcast)
                val hasSubtitle = ProgramUtils.hasSubtitleDifferentFromTitle(broadcast)
                dirtyFlags = dirtyFlags or (if (hasSubtitle) 0x100L else 0x80L)
                subtitleVisibility = if (hasSubtitle) View.VISIBLE else View.GONE
            }
        }

        var isCurrentlyLive = false
        var isNotCurrentlyLive = false
        if ((dirtyFlags and 0x1040L) != 0L) {
            isCurrentlyLive = ProgramUtils.isCurrentlyLive(broadcast, ProgramUtils.getStartTimeMillis(station), PlayerManager.liveModeActive)
            // isNotCurrentlyLive stays false unless the broadcast started recently, so the fab
            // cannot show for a broadcast that did not.
            isNotCurrentlyLive = if ((dirtyFlags and 0x1000L) != 0L) !isCurrentlyLive else false
        }

        var liveVisibility = 0
        var playbackVisibility = 0
        if ((dirtyFlags and 0x7L) != 0L) {
            // live badge only for running broadcasts, playback only for recently started ones that are no longer live
            val showLive = isNotInFuture && isCurrentlyLive
            val showPlayback = isRecentlyStarted && isNotCurrentlyLive
            dirtyFlags = dirtyFlags or (if (showLive) 0x400L else 0x200L)
            dirtyFlags = dirtyFlags or (if (showPlayback) 0x10L else 0x8L)
            liveVisibility = if (showLive) View.VISIBLE else View.GONE
            playbackVisibility = if (showPlayback) View.VISIBLE else View.GONE
        }

        if ((dirtyFlags and 0x6L) != 0L) {
            // The badge gets the broadcast value here and the station value below, while the
            // fields keep the LiveData objects.
            badgeView.event = broadcast
            val imageView = coverImage
            // The safe calls make the URL null whenever the broadcast, its media image, its
            // imageUrl or the url is missing.
            val imageUrl = if (broadcast != null) ProgramUtils.getMediaImage(broadcast)?.imageUrl?.url else null
            // A null URL skips setUrl and clears the image shown before.
            if (imageUrl != null) {
                imageView.url = UiUtils.buildUrl(imageView.context, imageUrl)
            } else {
                imageView.url = null
                Glide.with(imageView).clear(imageView)
            }
            TextBindingAdapter.setText(subtitleView, subtitle)
            subtitleView.setVisibility(subtitleVisibility)
            // The date view formats the broadcast itself through the setFormattedDate extension,
            // and is called even when the broadcast is null.
            leftTextView.setFormattedDate(broadcast)
            TextBindingAdapter.setText(rightTextView, rightText)
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            badgeView.station = station
            // The fab description falls back to "" when no station name was computed.
            playbackFab.additionalContentDescription = stationName.orEmpty()
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            // The logo and the title view both follow the live visibility, so both disappear for a
            // broadcast that is not live.
            logoView.setVisibility(liveVisibility)
            titleView.setVisibility(liveVisibility)
            playbackFab.setVisibility(playbackVisibility)
        }
    }

    /**
     * A binding is pending while any bit set by a setter, a LiveData callback or invalidateAll has
     * not been taken by executeBindings.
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
     * 0x4 lies in the 0x5, 0x6 and 0x7 masks, so the next pass redoes every group; assigning it
     * drops any other pending bits, which 0x4 already covers.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Slot 0 is the station LiveData, handled by onStationChanged. Slot 1 is the broadcast
     * LiveData, whose value change sets 0x2 inline. Any other slot returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as LiveData<*>?
                return onStationChanged(fieldId)
            }
            1 -> {
                var changed = false
                `object` as LiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or (0x2L)
                        changed = true
                    }
                }
                return changed
            }
        }
        return false
    }

    /**
     * Ids 19 and 10 go through the overridden setters, so each LiveData registration stays in step
     * with the stored field; other ids report false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            19 -> {
                setLiveState(variable as LiveData<*>?)
            }
            10 -> {
                setFooterState(variable as LiveData<*>?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

}
