/*
 * Binds a player list item from a BroadcastListItem and a station LiveData. The item supplies the
 * icon, title, subtitle, date and paddings, and the station supplies the tint colour and is handed
 * to the player layout. Setters and the LiveData callback OR bit 0x1 (station), 0x2 (item) or 0x4
 * (all) into mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the
 * lock and applies the item group for mask 0x6 and the station group for mask 0x5.
 */
package app.binding

import adapters.PaddingBindingAdapter
import adapters.TextBindingAdapter
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.lifecycle.LiveData
import app.audio.util.AudioUtils
import com.google.android.material.card.MaterialCardView
import de.br.radio.R
import de.br.radio.binding.setImageResourceId
import de.br.radio.data.util.DateFormatUtils
import de.br.radio.data.util.ProgramUtils
import de.br.radio.ui.common.views.AutoRedrawPlayerItemLayout
import fragment.Element
import fragment.Station
import broadcastlist.BroadcastListItem
import app.ui.UiUtils

class ElementItemBinding(bindingComponent: DataBindingComponent?, view: View, logoView: ImageView, titleView: TextView, infoLayout: LinearLayout, subtitleView: TextView, playerLayout: AutoRedrawPlayerItemLayout, leftTextView: TextView, rightTextView: TextView, detailView: TextView, cardView: MaterialCardView) : PlayerItemBaseBinding(bindingComponent, view, logoView, titleView, infoLayout, subtitleView, playerLayout, leftTextView, rightTextView, detailView, cardView) {
    /**
     * Starts at 0, and the constructor sets no bit, so hasPendingBindings is false and nothing is
     * bound until a setter or invalidateAll runs.
     */
    @JvmField
    var mDirtyFlags: Long = 0

    /**
     * setVariable routes id 10 here. Bit 0x2 rebinds only the item group and leaves the station
     * tint untouched.
     */
    fun bindElement(broadcastListItem: BroadcastListItem?) {
        playerItemModel = broadcastListItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or (0x2L)
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0.toLong()
        // Copying and clearing under the lock means that bits set while this pass runs lead to
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val liveState = this.liveState
        val item = this.playerItemModel

        // field declarations
        var subtitle: String? = null
        // The tint is computed from the station LiveData's current value only for 0x1 or 0x4;
        // otherwise 0 is kept, and the tint block below is skipped under the same mask.
        val textColor = if ((dirtyFlags and 0x5L) != 0L) {
            ProgramUtils.getTextColorAdjusted(if (liveState != null) liveState.value as Station? else null, root.context)
        } else {
            0
        }
        val dirtyFlagsItem: Long = dirtyFlags and 0x6L
        var title: String? = null
        var iconResId = 0
        var formattedDate: String? = null
        var subtitleVisibility = 0
        var rightMargin = 0f
        var leftMargin = 0f
        var detailPadding = 0f
        if (dirtyFlagsItem != 0L) {
            val hasSubtitle: Boolean
            val element: Element?
            if (item != null) {
                hasSubtitle = item.hasSubtitle()
                title = item.title
                iconResId = AudioUtils.getIconResId(item.element)
                val date = item.date
                // A missing date becomes ""; the date stays null only when the item itself is
                // null.
                formattedDate = if (date != null) DateFormatUtils.formatTime(date) else ""
                element = item.element as Element?
                subtitle = item.subtitle
            } else {
                element = null
                hasSubtitle = false
            }
            dirtyFlags = dirtyFlags or (if (hasSubtitle) 0x50L else 0x28L)
            subtitleVisibility = if (hasSubtitle) View.VISIBLE else View.GONE
            // The dimension resource for the padding is chosen by hasSubtitle, read through
            // durationView's resources and applied to that same view below.
            detailPadding = durationView.resources.getDimension(if (hasSubtitle) 2131165339 else 2131165338)
            val description = if (element != null) ProgramUtils.getDescription(element) else null
            val hasDescription = description != null && !description.isBlank()
            dirtyFlags = dirtyFlags or (if (hasDescription) 0x500L else 0x280L)
            // Both bottom margins use the dimension that detailPadding uses with a subtitle,
            // whatever the item holds.
            rightMargin = liveRightView.resources.getDimension(2131165339)
            leftMargin = liveLeftView.resources.getDimension(2131165339)
        }

        if ((dirtyFlags and 0x6L) != 0L) {
            setImageResourceId(logoView, iconResId)
            TextBindingAdapter.setText(subtitleView, subtitle)
            subtitleView.setVisibility(subtitleVisibility)
            // The player layout receives the whole item, which may be null.
            playerLayout.setElement(item)
            TextBindingAdapter.setText(liveLeftView, formattedDate)
            // polishNavigation receives the margin truncated by toInt(); for example, 12.75f
            // becomes 12.
            UiUtils.polishNavigation(liveLeftView, bottom = leftMargin.toInt())
            TextBindingAdapter.setText(liveRightView, formattedDate)
            UiUtils.polishNavigation(liveRightView, bottom = rightMargin.toInt())
            PaddingBindingAdapter.setPadding(detailPadding, durationView)
            // durationView shows the item's title, with the padding set just above.
            TextBindingAdapter.setText(durationView, title)
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The title view and the info layout share the station colour; below API 21
                // neither one is tinted.
                titleView.setBackgroundTintList(ColorStateList.valueOf(textColor))
                infoLayout.setBackgroundTintList(ColorStateList.valueOf(textColor))
            }
            // The player layout gets the station LiveData itself, not its current value.
            playerLayout.setStation(liveState)
        }
    }

    /**
     * A binding is pending while any of the bits 0x1, 0x2 or 0x4 has not yet been taken by
     * executeBindings.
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
     * This assigns rather than ORs. 0x4 lies in both the 0x5 and 0x6 masks, so the next pass
     * rebinds the item and the station groups.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Only slot 0, the station LiveData, is observed. A value change (fieldId 0) sets 0x1 and
     * returns true so ViewDataBinding schedules a rebind.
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
     * Id 19 registers the station LiveData at slot 0 and stores it, and id 10 goes to bindElement;
     * unknown ids report false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            19 -> {
                val stationState = variable as LiveData<*>?
                updateLiveDataRegistration(0, stationState)
                liveState = stationState
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or (0x1L)
                }
                notifyPropertyChanged(19)
                requestRebind()
            }
            10 -> {
                bindElement(variable as BroadcastListItem?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()
        init {
            // Pairs five layout ids with array slots 9 to 13, in the form
            // ViewDataBinding.mapBindings takes as its table of views with ids but no bound
            // expression.
            sViewsWithIds.put(R.id.info_container, 9)
            sViewsWithIds.put(R.id.element_title, 10)
            sViewsWithIds.put(R.id.program_badge, 11)
            sViewsWithIds.put(R.id.playerLayout, 12)
            sViewsWithIds.put(R.id.university_title, 13)
        }
    }
}
