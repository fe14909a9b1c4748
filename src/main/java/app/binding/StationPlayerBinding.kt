/*
 * Binds the station player header from two LiveData values. A Station is set as variable 19
 * through setBroadcastImage, and a BroadcastEventInfo as variable 10 through setBroadcastTitle.
 * Each setter registers its LiveData as a local field (0 and 1), so onFieldChange later marks bit
 * 1 or 2, and executeBindings reads both values on any dirty bit. From them it derives whether the
 * live icon, live label and playback FAB show, plus the broadcast image and texts and the FAB's
 * content description from the station name.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.MutableLiveData
import adapters.TextBindingAdapter
import app.ui.UiUtils
import com.bumptech.glide.Glide
import de.br.radio.audio.player.PlayerManager
import de.br.radio.binding.setFormattedDate
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.PlaybackFab
import fragment.BroadcastEventInfo
import fragment.Station

/**
 * Pairs the base class's header views with the two LiveData variables; all bit handling and view
 * updates happen here.
 */
class StationPlayerBinding(component: DataBindingComponent?, root: View?, liveIcon: ImageView?, liveLabel: TextView?, broadcastImage: UrlImageView?, imageCard: CardView?, broadcastTitle: TextView?, playButton: PlaybackFab?, broadcastDate: TextView?, broadcastSubtitle: TextView?) : BroadcastHeaderBinding(component, root, liveIcon, liveLabel, broadcastImage, imageCard, broadcastTitle, playButton, broadcastDate, broadcastSubtitle) {
    // Dirty bits: 1 = station, 2 = broadcast, 4 = full rebind.
    var dirtyFlags: Long = 0

    override fun setBroadcastTitle(value: MutableLiveData<*>?) {
        updateLiveDataRegistration(1, value)
        mBroadcastTitle = value
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        notifyPropertyChanged(10)
        requestRebind()
    }

    override fun setBroadcastImage(value: MutableLiveData<*>?) {
        updateLiveDataRegistration(0, value)
        mBroadcastImage = value
        synchronized(this) { dirtyFlags = dirtyFlags or 1L }
        notifyPropertyChanged(19)
        requestRebind()
    }

    /**
     * Called for local field 0; only field 0, a whole-value change, marks the station bit.
     */
    fun onStationChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 4L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (dirtyFlags != 0L) return true }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        if (19 == variableId) {
            setBroadcastImage(variable as MutableLiveData<Station>?)
        } else if (10 == variableId) {
            setBroadcastTitle(variable as MutableLiveData<BroadcastEventInfo>?)
        } else {
            return false
        }
        return true
    }

    /**
     * Local field 0 goes to onStationChanged, and local field 1 with field 0 marks bit 2; any
     * other local field returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            var changed = false
            if (localFieldId != 1) {
                return false
            }
            `object` as MutableLiveData<*>?
            if (fieldId == 0) {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 2L
                    changed = true
                }
            }
            return changed
        }
        `object` as MutableLiveData<*>?
        return onStationChanged(fieldId)
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val station = mBroadcastImage
        val broadcastTitle = mBroadcastTitle
        val bindFlags = flags and 7L
        val stationData: Station?
        val broadcastData: BroadcastEventInfo?
        val stationNameDesc: String?
        val isNotInFuture: Boolean
        val fabVisibility: Int
        val titleVisibility: Int
        val stationTitle: String?
        val broadcastSubtitle: String?
        if (bindFlags != 0L) {
            stationData = if (station != null) station.value as Station? else null
            broadcastData = if (broadcastTitle != null) broadcastTitle.value as BroadcastEventInfo? else null
            // The station name is looked up only when the station bit or a full rebind is set, and
            // it feeds only the FAB's content description.
            stationNameDesc = if (flags and 5L != 0L) ProgramUtils.getStationName(stationData, root.context) else null
            val maxSeekTime = PlayerManager.getMaxSeekTimeMillis(stationData)
            val isFuture = ProgramUtils.isInFuture(broadcastData)
            val isRecentlyStarted = ProgramUtils.isRecentlyStarted(broadcastData, maxSeekTime)
            isNotInFuture = !isFuture
            // isRecentlyStarted, judged against the station's max seek time, alone decides the
            // FAB's visibility.
            flags = flags or if (isRecentlyStarted) 256L else 128L
            if (flags and 7L != 0L) {
                // Bit 0x10 marks a broadcast not in the future, the only case in which the live
                // check below runs.
                flags = if (!isFuture) {
                    flags or 0x10L
                } else {
                    flags or 0x8L
                }
            }
            fabVisibility = if (isRecentlyStarted) View.VISIBLE else View.GONE
            val broadcastFlags = flags and 6L
            if (broadcastFlags != 0L) {
                stationTitle = ProgramUtils.getBroadcastTitle(broadcastData)
                broadcastSubtitle = ProgramUtils.getBroadcastSubtitle(broadcastData)
                val hasTitle = ProgramUtils.hasBroadcastTitle(broadcastData)
                // A broadcast with no title hides the subtitle view, which is the view that shows
                // the broadcast title.
                flags = flags or if (hasTitle) 64L else 32L
                titleVisibility = if (hasTitle) View.VISIBLE else View.GONE
            } else {
                titleVisibility = 0
                stationTitle = null
                broadcastSubtitle = null
            }
        } else {
            fabVisibility = 0
            titleVisibility = 0
            isNotInFuture = false
            stationData = null
            broadcastData = null
            stationNameDesc = null
            stationTitle = null
            broadcastSubtitle = null
        }
        // Live state combines the broadcast, the station's start time and the player's global
        // liveModeActive flag.
        var isLive = if (flags and 0x10L != 0L) {
            ProgramUtils.isCurrentlyLive(broadcastData, ProgramUtils.getStartTimeMillis(stationData), PlayerManager.liveModeActive)
        } else {
            false
        }
        val liveVisibility: Int
        if (flags and 7L != 0L) {
            // A future broadcast is never shown as live.
            if (!isNotInFuture) {
                isLive = false
            }
            flags = flags or if (isLive) 1024L else 512L
            liveVisibility = if (isLive) View.VISIBLE else View.GONE
        } else {
            liveVisibility = 0
        }
        if (flags and 7L != 0L) {
            // Example: if the broadcast is not in the future and isCurrentlyLive reports live,
            // both the live icon and label show; a future broadcast hides both. The FAB follows
            // isRecentlyStarted separately.
            logo.visibility = liveVisibility
            title.visibility = liveVisibility
            playbackFab.visibility = fabVisibility
        }
        // Image and texts depend only on the broadcast, so a station-only change skips them.
        if (flags and 6L != 0L) {
            val imageView = image
            // With no image URL the image is cleared.
            val imageUrl = if (broadcastData != null) ProgramUtils.getDetailsOf(broadcastData)?.image?.url else null
            if (imageUrl != null) {
                val context = imageView.context
                imageView.url = UiUtils.buildUrl(context, imageUrl)
            } else {
                imageView.url = null
                // Clearing through Glide cancels any pending load into the view and removes the
                // image it shows.
                Glide.with(imageView).clear(imageView)
            }
            TextBindingAdapter.setText(this.subtitle, stationTitle)
            this.subtitle.visibility = titleVisibility
            secondaryText.setFormattedDate(broadcastData)
            TextBindingAdapter.setText(this.tertiaryText, broadcastSubtitle)
        }
        if (flags and 5L != 0L) {
            // A null station name becomes an empty description.
            playbackFab.additionalContentDescription = stationNameDesc.orEmpty()
        }
    }
}
