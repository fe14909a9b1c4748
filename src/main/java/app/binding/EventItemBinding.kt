/*
 * Binds one broadcast event tile. The event supplies the image, tag and fab event. A station
 * LiveData supplies the station used to decide whether the event is upcoming, recently started or
 * currently live. From those results executeBindings chooses between showing the play/pause view
 * with a fixed text and showing the event fab with a start-time text. Setting the station
 * (variable 19) or the event (variable 10) marks a dirty bit and requests a rebind. The station
 * LiveData is registered as field 0, and its changes mark bit 0 through onFieldChange. Bits above
 * bit 3 are set only inside a pass, to record which branch was taken.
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
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.common.views.PlaybackEventFab
import fragment.BroadcastEventInfo
import fragment.Station
import app.ui.UiUtils
import com.bumptech.glide.Glide

class EventItemBinding private constructor(root: View, bindings: Array<Any?>) : PlaybackEventFabBaseBinding(null,
        root,
        bindings[4] as ImageView,
        bindings[1] as UrlImageView,
        bindings[3] as PlaybackEventFab
) {
    // bit 0: station, bit 1: fab state, bit 2: program, bit 3: everything
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val rootLayout: ConstraintLayout
    @JvmField
    val titleView: TextView

    /**
     * Maps 6 slots; sViewsWithIds places the one view found by id at slot 5.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds))

    init {
        bindings[5] as CardView
        playPauseView.setTag(null)
        imageView.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        titleView = bindings[2] as TextView
        titleView.setTag(null)
        eventFab.setTag(null)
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
     * Bit 2 feeds both the visibility mask 0xd and the image, tag and event mask 0xc.
     */
    fun setProgram(Item: BroadcastEventInfo?) {
        itemModel = Item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * The dirty bits are taken and cleared under the lock, and every decision below uses the local
     * copy, so changes made during the pass wait for the next one.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val otherLiveData = stateLiveData
        val Item = itemModel
        // Mask 0xd is bits 0, 2 and 3, so a station change, an event change or a full rebind
        // recomputes visibility; bit 1 alone does not.
        val bindFlags = dirtyFlags and 0xdL
        val isUpcoming: Boolean
        val recentlyStarted: Boolean
        var station: Station?
        if (bindFlags != 0L) {
            station = if (otherLiveData != null) otherLiveData.value as Station? else null
            // maxSeekMillis comes from the station and is passed to isRecentlyStarted, so the
            // station affects that result as well.
            val notInFuture = ProgramUtils.isBroadcastNotInFuture(Item)
            val maxSeekMillis = PlayerManager.getMaxSeekTimeMillis(station)
            isUpcoming = !notInFuture
            if (bindFlags != 0L) {
                dirtyFlags = if (!notInFuture) dirtyFlags or 0x20L else dirtyFlags or 0x10L
            }
            recentlyStarted = ProgramUtils.isRecentlyStarted(Item, maxSeekMillis)
            if ((dirtyFlags and 0xdL) != 0L) {
                // 0x8000 records recentlyStarted as true and selects the isCurrentlyLive
                // computation just below.
                dirtyFlags = if (recentlyStarted) dirtyFlags or 0x8000L else dirtyFlags or 0x4000L
            }
        } else {
            station = null
            recentlyStarted = false
            isUpcoming = false
        }
        var isLive: Boolean
        var notLive: Boolean
        if ((dirtyFlags and 0x8000L) != 0L) {
            val liveModeActive = PlayerManager.liveModeActive
            // The station LiveData is registered again and its value reread before isCurrentlyLive
            // uses the station's start time.
            updateLiveDataRegistration(0, otherLiveData)
            if (otherLiveData != null) {
                station = otherLiveData.value as Station?
            }
            isLive = ProgramUtils.isCurrentlyLive(Item, ProgramUtils.getStartTimeMillis(station), liveModeActive)
            notLive = !isLive
        } else {
            notLive = false
            isLive = false
        }
        val upcomingFlags = dirtyFlags and 0x20L
        val notRecentlyStarted: Boolean
        if (upcomingFlags != 0L) {
            notRecentlyStarted = !recentlyStarted
            if (upcomingFlags != 0L) {
                // For an upcoming event, 0x400 (recently started) asks for isLive to be computed
                // again below, while 0x800 lets notRecentlyStarted decide.
                dirtyFlags = if (!recentlyStarted) dirtyFlags or 0x800L else dirtyFlags or 0x400L
            }
        } else {
            notRecentlyStarted = false
        }
        val fabFlags = dirtyFlags and 0xdL
        val fabVisibility: Int
        if (fabFlags != 0L) {
            // The fab shows only when recentlyStarted is true and isCurrentlyLive returned false.
            // Example: recentlyStarted true and isLive false give VISIBLE; recentlyStarted false
            // gives GONE whatever isLive was.
            if (!recentlyStarted) {
                notLive = false
            }
            if (fabFlags != 0L) {
                dirtyFlags = dirtyFlags or if (notLive) 128L else 64L
            }
            fabVisibility = if (!notLive) View.GONE else View.VISIBLE
        } else {
            fabVisibility = 0
        }
        if ((dirtyFlags and 0x400L) != 0L) {
            val liveModeActive = PlayerManager.liveModeActive
            updateLiveDataRegistration(0, otherLiveData)
            if (otherLiveData != null) {
                station = otherLiveData.value as Station?
            }
            isLive = ProgramUtils.isCurrentlyLive(Item, ProgramUtils.getStartTimeMillis(station), liveModeActive)
        }
        // From here isLive is reused for the play/pause view. An upcoming event that is not
        // recently started counts as true, and an event that is not upcoming counts as false.
        if ((dirtyFlags and 0x20L) != 0L) {
            if (notRecentlyStarted) {
                isLive = true
            }
        } else {
            isLive = false
        }
        val logoFlags = dirtyFlags and 0xdL
        val logoVisibility: Int
        if (logoFlags != 0L) {
            // Net rule: the play/pause view is VISIBLE only if the event is upcoming and either
            // not recently started or isCurrentlyLive returned true.
            if (!isUpcoming) {
                isLive = false
            }
            if (logoFlags != 0L) {
                // 8704 contains 0x2000 and 4352 contains 0x1000. The 0x1000 bit, set when isLive
                // is false, is the one that allows the start-time text to be built.
                dirtyFlags = dirtyFlags or if (isLive) 8704L else 4352L
            }
            logoVisibility = if (isLive) View.VISIBLE else View.GONE
        } else {
            logoVisibility = 0
            isLive = false
        }
        val offsetText: String? = if ((0x1000L and dirtyFlags) != 0L) {
            val startTime = ProgramUtils.getFormattedStartTime(Item)
            root.context.getString(2132017373, startTime)
        } else {
            null
        }
        val textFlags = 0xdL and dirtyFlags
        val scheduledDate: String? = if (textFlags != 0L) {
            // Example: an upcoming event that is not recently started shows the fixed string. An
            // event that is not upcoming shows the formatted start time.
            if (isLive) root.context.getString(2132017533) else offsetText
        } else {
            null
        }
        if (textFlags != 0L) {
            playPauseView.visibility = logoVisibility
            TextBindingAdapter.setText(titleView, scheduledDate)
            eventFab.visibility = fabVisibility
        }
        // Mask 0xc is bits 2 and 3, so image, tag and event change only with the program or a full
        // rebind. A null image URL clears the view's current URL.
        if ((0xcL and dirtyFlags) != 0L) {
            val view = imageView
            val imageUrl = ProgramUtils.getImageUrl(Item)
            if (imageUrl != null) {
                val context = view.context
                view.url = UiUtils.buildUrl(context, imageUrl)
            } else {
                view.url = null
                // Clearing through Glide also cancels any pending load for this view.
                Glide.with(view).clear(view)
            }
            // The event is stored as the root layout's tag.
            rootLayout.setTag(Item)
            eventFab.setEvent(Item)
        }
        // Mask 9 is bits 0 and 3, so the fab's station changes only with the station LiveData or a
        // full rebind.
        if ((dirtyFlags and 9L) != 0L) {
            eventFab.setStation(station)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * The flags are assigned, not ORed, and bit 3 alone makes every mask in executeBindings match.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Local field 0 is the station LiveData and goes to onFieldChangeFlag; field 1 sets bit 1; any
     * other id returns false.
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
     * Variable 19 registers the station LiveData as field 0 before storing it. Variable 10 goes
     * through setProgram, and unknown ids return false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (19 == variableId) {
            val otherLiveData = variable as LiveData<*>?
            updateLiveDataRegistration(0, otherLiveData)
            stateLiveData = otherLiveData
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            notifyPropertyChanged(19)
            requestRebind()
        } else if (10 == variableId) {
            setProgram(variable as BroadcastEventInfo?)
        } else {
            if (20 != variableId) {
                return false
            }
            // the fab state variable is accepted but not bound here
            variable as LiveData<*>?
        }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131362248, 5)
        }
    }
}
