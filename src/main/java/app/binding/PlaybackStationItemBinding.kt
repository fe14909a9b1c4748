/*
 * Binds one station list item from three inputs kept on the base class: a station-state LiveData,
 * a playback-metadata LiveData and a PlayerManager. Each setter or observed change ORs a bit into
 * dirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the lock,
 * derives view values from the Station through ProgramUtils, and writes only the views whose mask
 * bits are set. The two LiveData inputs and a per-station fab-state LiveData sit at local ids 0, 1
 * and 2, so their updates come back through onFieldChange.
 */
package app.binding

import adapters.TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.br.audioplayer.PlaybackState
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.audio.player.state.PlaybackFabState
import de.br.radio.binding.setDateRangeText
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.AutoBroadcastNowProgressRedrawView
import de.br.radio.ui.common.views.AutoRemainingDurationRedrawView
import de.br.radio.ui.common.views.LoopingImageView
import de.br.radio.ui.common.views.PlaybackLiveFab
import fragment.Station
import androidx.preference.PreferenceManager

/**
 * Slots in localizedResources are fixed: 0 is the root CardView, 12 and 13 come from
 * sViewsWithIds, and the rest are passed to PlayerBinding2 or assigned in init.
 */
class PlaybackStationItemBinding private constructor(
    root: View,
    localizedResources: Array<Any?>,
) : PlayerBinding2(
    null,
    root,
    localizedResources[7] as LoopingImageView?,
    localizedResources[3] as ImageView?,
    localizedResources[1] as PlaybackLiveFab?,
    localizedResources[6] as TextView?,
    localizedResources[2] as TextView?,
    localizedResources[11] as AutoRemainingDurationRedrawView?,
    localizedResources[10] as TextView?,
    localizedResources[5] as TextView?,
    localizedResources[8] as UrlImageView?,
) {
    // Dirty bits: 0x1 stateData, 0x2 metadata, 0x4 fab state, 0x8 player, 0x10 full rebind.
    var dirtyFlags: Long = -0x1

    /**
     * Bound from slot 4, which the base class does not take; it repeats the title and shares the
     * badge icon's visibility.
     */
    val secondaryTitleText: TextView

    val broadcastProgressView: AutoBroadcastNowProgressRedrawView

    /**
     * mapBindings fills an array of 14 slots, so the size must stay one above the highest slot
     * index used here.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 14, null, sViewsWithIds))

    /**
     * Each bound view's tag is reset and the root is tagged with this binding; invalidateAll comes
     * after both fields are assigned because executeBindings writes to them.
     */
    init {
        localizedResources[13] as CardView?
        localizedResources[12] as ConstraintLayout?
        loopImage.setTag(null)
        icon.setTag(null)
        playFab.setTag(null)
        subtitleText.setTag(null)
        (localizedResources[0] as CardView).setTag(null)
        secondaryTitleText = localizedResources[4] as TextView
        secondaryTitleText.setTag(null)
        broadcastProgressView = localizedResources[9] as AutoBroadcastNowProgressRedrawView
        broadcastProgressView.setTag(null)
        titleText.setTag(null)
        durationView.setTag(null)
        elapsedText.setTag(null)
        remainingText.setTag(null)
        logoImage.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Replaces the pending bits with 0x10 instead of ORing, which is enough because 0x10 is in
     * every mask executeBindings tests (0x1f, 0x11, 0x1b, 0x15, 0x10); for example 0x10 and 0x11
     * gives 0x10, so that branch runs.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x10
        }
        requestRebind()
    }

    /**
     * Any set bit counts as pending, including the initial -1 that lasts until init's
     * invalidateAll replaces it.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Ids 19, 14 and 13 select station state, metadata and player; any other id returns false so
     * the caller knows this binding lacks that variable, and a value of the wrong type throws at
     * its cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (19 == variableId) {
            // Registered at local id 0, so later value changes return through onFieldChange and
            // set the same bit 0x1 this direct assignment sets.
            val StateData = variable as MutableLiveData<*>?
            updateLiveDataRegistration(0, StateData)
            this.stateData = StateData
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            notifyPropertyChanged(19)
            requestRebind()
        } else if (14 == variableId) {
            setMetadata(variable as MutableLiveData<*>?)
        } else if (13 == variableId) {
            setPlayer(variable as PlayerManager?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    fun setMetadata(Metadata: MutableLiveData<*>?) {
        // Registered at local id 1; changes arrive through onFieldChange() as bit 0x2.
        updateLiveDataRegistration(1, Metadata)
        this.metadata = Metadata
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(14)
        requestRebind()
    }

    /**
     * The player is stored but not registered as an observable, so changes inside it, such as a
     * new current station, reach the views only when another bit triggers the 0x1b branch.
     */
    fun setPlayer(Player: PlayerManager?) {
        this.player = Player
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x8L
        }
        notifyPropertyChanged(13)
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 station state, 1 metadata, 2
     * fab state. Only fieldId 0, a change of the whole value, sets a bit; returning true asks the
     * base class to schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, localFieldObject: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeStateData(fieldId)
            }
            1 -> {
                return onChangeMetadata(fieldId)
            }
            2 -> {
                if (fieldId != 0) {
                    return false
                }
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                return true
            }
        }
        return false
    }

    fun onChangeStateData(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        return true
    }

    fun onChangeMetadata(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        return true
    }

    /**
     * Values are computed only under the masks that need them and written to the views in a second
     * pass, so an untouched input leaves its views as they were.
     */
    override fun executeBindings() {
        var dirtyFlagsLocal: Long
        // Copying and clearing the bits in one locked step means a change arriving while this
        // method runs sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        val stateDataValue = stateData
        val metadataValue = metadata
        val playerValue = player
        var station: Station? = null
        var tintColor = 0
        var badgeVisibility = 0
        var nowPlaying: String? = null
        var description: String? = null
        var secondaryTitleDescription: String? = null
        var title: String? = null
        var stationId: String? = null
        var nowPlayingVisibility = 0
        var fabStateData: LiveData<PlaybackFabState>? = null
        var descriptionSingleLine = false
        var descriptionContentDescription: String? = null
        var titleContentDescription: String? = null
        if (dirtyFlagsLocal and 0x1fL != 0L) {
            station = if (stateDataValue != null) stateDataValue.value as Station? else null
            // Only a station change or full rebind (0x11) recomputes the texts; a metadata or
            // player change keeps what the views already show.
            if (dirtyFlagsLocal and 0x11L != 0L) {
                val showBadge = ProgramUtils.hasStatusBadge(station)
                nowPlaying = ProgramUtils.nowPlayingText(station, 0L)
                description = ProgramUtils.description(station, root.context)
                tintColor = ProgramUtils.tintColor(station)
                title = ProgramUtils.displayName(station, root.context)
                val nowPlayingBlank = ProgramUtils.nowPlayingText(station, 0L).isBlank()
                val spokenDescription = ProgramUtils.descriptionForAccessibility(station, 0L)
                dirtyFlagsLocal = dirtyFlagsLocal or if (showBadge) 0x10000L else 0x8000L
                dirtyFlagsLocal = dirtyFlagsLocal or if (!nowPlayingBlank) 0x440L else 0x220L
                // 0 and 8 are View.VISIBLE and View.GONE; the badge icon and the secondary title
                // both use this value.
                badgeVisibility = if (showBadge) 0 else 8
                secondaryTitleDescription = secondaryTitleText.resources.getString(2132017362, title)
                titleContentDescription = titleText.resources.getString(2132017362, title)
                nowPlayingVisibility = if (!nowPlayingBlank) 0 else 8
                // The description is single-line only when a now-playing line is shown and the
                // boolean preference, whose key is a string resource, is false or absent.
                descriptionSingleLine = !nowPlayingBlank &&
                    !PreferenceManager.getDefaultSharedPreferences(root.context).getBoolean(remainingText.resources.getString(2132017821), false)
                descriptionContentDescription = remainingText.resources.getString(2132017341, spokenDescription)
            }
            // The id is also needed on metadata (0x2) and player (0x8) changes, because the
            // playing checks below compare it with the player's state.
            if (dirtyFlagsLocal and 0x1bL != 0L && station != null) {
                stationId = station.id
            }
            // 0x15 re-fetches the fab LiveData and registers it at local id 2, so its later
            // changes set bit 0x4 via onFieldChange().
            if (dirtyFlagsLocal and 0x15L != 0L) {
                fabStateData = PlayerManager.getFabStateLiveData(station)
                updateLiveDataRegistration(2, fabStateData)
                val fabState = fabStateData.value
            }
        }
        val currentStation: Boolean
        if (dirtyFlagsLocal and 0x1bL != 0L) {
            // The item is current when the player's current station id equals this item's id; with
            // no player it is false.
            currentStation = if (playerValue != null) playerValue.currentStationId == stationId else false
            dirtyFlagsLocal = dirtyFlagsLocal or if (currentStation) 0x4000L else 0x2000L
        } else {
            currentStation = false
        }
        var playingStation = if (dirtyFlagsLocal and 0x4000L != 0L && playerValue != null) {
            playerValue.isPlayingStation(stationId.orEmpty())
        } else {
            false
        }
        if (dirtyFlagsLocal and 0x1bL != 0L) {
            if (!currentStation) {
                playingStation = false
            }
            dirtyFlagsLocal = dirtyFlagsLocal or if (playingStation) 0x100L else 0x80L
        } else {
            playingStation = false
        }
        var isPlaying = false
        // Metadata is read only for a playing station; a missing LiveData, value or state counts
        // as 0, which never equals 4.
        if (dirtyFlagsLocal and 0x100L != 0L) {
            val playbackState = if (metadataValue != null) metadataValue.value as PlaybackState? else null
            isPlaying = (playbackState?.state ?: 0) == 4
        }
        var playingVisibility = 0
        if (dirtyFlagsLocal and 0x1bL != 0L) {
            if (!playingStation) {
                isPlaying = false
            }
            dirtyFlagsLocal = dirtyFlagsLocal or if (isPlaying) 0x1000L else 0x800L
            playingVisibility = if (isPlaying) 0 else 8
        }
        // Example: a metadata-only change leaves 0x2; 0x2 and 0x1b is non-zero, so stationId, the
        // current and playing checks and this visibility are recomputed, while the 0x11 text block
        // and the 0x15 fab block are skipped.
        if (dirtyFlagsLocal and 0x1bL != 0L) {
            loopImage.visibility = playingVisibility
        }
        // Everything here depends only on the station, so it runs for 0x1 or 0x10 using the values
        // computed under the same mask above.
        if (dirtyFlagsLocal and 0x11L != 0L) {
            icon.visibility = badgeVisibility
            playFab.additionalContentDescription = title.orEmpty()
            playFab.stationId = stationId
            playFab.tintColor = tintColor
            TextBindingAdapter.setText(subtitleText, nowPlaying)
            subtitleText.visibility = nowPlayingVisibility
            TextBindingAdapter.setText(secondaryTitleText, title)
            secondaryTitleText.visibility = badgeVisibility
            broadcastProgressView.setStation(station)
            TextBindingAdapter.setText(titleText, title)
            durationView.setStation(station)
            elapsedText.setDateRangeText(station)
            remainingText.setSingleLine(descriptionSingleLine)
            TextBindingAdapter.setText(remainingText, description)
            val imageView = logoImage
            imageView.url = (
                if (station != null) {
                    ProgramUtils.imageUrl(station, imageView.context.resources.configuration.uiMode)
                } else {
                    null
                }
            )
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                secondaryTitleText.contentDescription = secondaryTitleDescription
                titleText.contentDescription = titleContentDescription
                remainingText.contentDescription = descriptionContentDescription
            }
        }
        // On a fab-state change alone (0x4), 0x4 and 0x15 is non-zero, so the LiveData is fetched
        // again above and the fab receives the LiveData itself again, not its value.
        if (dirtyFlagsLocal and 0x15L != 0L) {
            playFab.state = fabStateData
        }
        // The subtitle reads the preference only on a full rebind, unlike the description, which
        // rereads it on every station change.
        if (dirtyFlagsLocal and 0x10L != 0L) {
            subtitleText.setSingleLine(
                !PreferenceManager.getDefaultSharedPreferences(root.context).getBoolean(subtitleText.resources.getString(2132017821), false)
            )
        }
    }

    companion object {
        /**
         * Maps two view ids to slots 12 and 13 for mapBindings; both must stay inside the 14-slot
         * array.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.station_item_live_fab, 12)
            sViewsWithIds.put(R.id.broadcast_title, 13)
        }
    }
}
