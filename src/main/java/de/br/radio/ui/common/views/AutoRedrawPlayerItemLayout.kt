/*
 * A row layout for one program element in a broadcast list, restyled from the bound
 * BroadcastListItem and station LiveData. setElement and setStation store their value and call
 * refreshViews, which also runs on attach; attaching also posts a RedrawRunnable, and detaching
 * removes it. refreshViews derives past and isFuture flags and applies them to child alpha, the
 * time view, the parent MaterialCardView's color, elevation and stroke, the red and blue markers,
 * and the live badge. isElementActive is open so that subclasses can narrow it.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import app.audio.util.AudioUtils
import com.google.android.material.card.MaterialCardView
import de.br.radio.R
import de.br.radio.audio.player.PlayerManager
import de.br.radio.data.util.ProgramUtils
import fragment.Station
import listitem.BroadcastListItem
import mArtwork.RedrawRunnable
import app.ui.UiUtils

open class AutoRedrawPlayerItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The value is cast with as Station? wherever it is used, so the LiveData is expected to hold
     * a Station or null. Keeping the property internal lets subclasses such as
     * AutoRedrawElementContainer read it.
     */
    internal var station: LiveData<*>? = null

    private val refreshRunnable = RedrawRunnable(this, 16)
    /**
     * When true, the time view is hidden only for elements where AudioUtils.isNotMusicOrBlocked
     * returns false and is shown otherwise. When false, it is always made INVISIBLE.
     */
    var hideTimeIfElementDisabled: Boolean = true
    var item: BroadcastListItem? = null


    /**
     * refreshViews also runs here, so a reattached row reflects player changes made while it was
     * detached.
     */
    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        removeCallbacks(this.refreshRunnable)
        post(this.refreshRunnable)
        refreshViews()
    }

    final override fun onDetachedFromWindow() {
        removeCallbacks(this.refreshRunnable)
        super.onDetachedFromWindow()
    }

    open fun getElementColor(active: Boolean): Int {
        return if (active) {
            ContextCompat.getColor(this.context, 2131100540)
        } else {
            ContextCompat.getColor(this.context, 2131100539)
        }
    }

    /**
     * This returns false when nothing is playing. Otherwise, the player's position for the bound
     * station selects the last event before it, that event's display elements and the element at
     * that position. The row is active only when that element is the same as the item's element.
     */
    open fun isElementActive(): Boolean {
        if (PlayerManager.getCurrentStation() == null) {
            return false
        }

        val events = PlayerManager.getBroadcastEventHelper().events.value
        val current = if (events != null) {
            val pos = PlayerManager.getPositionForStation((station?.value as Station?)?.id)
            val currentProgramData = ProgramUtils.findLastElementBefore(events, pos)
            if (currentProgramData != null) {
                val localElements = ProgramUtils.getDisplayElements(currentProgramData)
                ProgramUtils.getCurrentElementAt(localElements, pos)
            } else null
        } else null

        return current != null && ProgramUtils.isSameElement(current, item?.element)
    }

    fun refreshViews() {
        val icon: ImageView? = this.findViewById(R.id.icon)
        val liveBadge: ImageView? = this.findViewById(R.id.live_badge)
        val time: View? = this.findViewById(R.id.time)
        val parent = this.parent

        val card = if (parent is MaterialCardView) {
            parent
        } else {
            null
        }
        val playingIndicator: View? = findViewById(R.id.element_playing_indicator)
        val element = item
        val elementData = element?.element

        var isFuture = false

        // Because && binds tighter than ||, isFuture is set when the element is in the past, or
        // when the bound station is playing and the player reports the item's date as behind live.
        // A missing station compares as an empty id, and a missing date checks 0.
        if (ProgramUtils.isInPast(elementData) ||
            PlayerManager.getCurrentStationId() == ((station?.value as Station?)?.id ?: "") &&
            (PlayerManager.isPositionBehindLive(element?.date?.time ?: 0L))
        ) {
            isFuture = true
        } else if (element?.isActive == true || (elementData != null) && !AudioUtils
                .isNotMusicOrBlocked(elementData, (station?.value as Station?))
        ) {
            isFuture = true
        }

        val isPast = ProgramUtils.isInPast(elementData)

        // Past takes precedence: a past element gets 0.5 even though it also set isFuture. Other
        // isFuture rows get 0.9, and the rest get 1.0.
        val alpha = if (isPast) {
            0.5f
        } else if (isFuture) {
            0.9f
        } else {
            1.0f
        }

        // Every child gets the same alpha. The indicator, time and card updates inside the loop
        // repeat for each child with the same result, so a layout with no children skips all of
        // them.
        var i = 0
        val childCount = this.childCount
        while (i < childCount) {
            val child = this.getChildAt(i)
            if (child == null) {
                throw IndexOutOfBoundsException()
            } else {
                child.alpha = alpha
                if (isPast) {
                    UiUtils.show(playingIndicator)
                } else {
                    UiUtils.hide(playingIndicator)
                }

                if (hideTimeIfElementDisabled) {
                    if (element?.element != null && !AudioUtils.isNotMusicOrBlocked(
                            element?.element!!,
                            (station?.value as Station?)
                        )
                    ) {
                        time?.visibility = View.INVISIBLE
                    } else {
                        UiUtils.show(time)
                    }
                } else {
                    time?.visibility = View.INVISIBLE
                }

                /** update card background color */
                if (card != null) {
                    // isFuture rows get the color getElementColor returns for true and lose their
                    // elevation; other rows get the dimension-based elevation.
                    card.setCardBackgroundColor(getElementColor(isFuture))
                    card.cardElevation = if (isFuture) {
                        0F
                    } else {
                        this.resources.getDimensionPixelSize(2131166126)
                            .toFloat()
                    }
                }

                i++
            }
        }

        // The station's own current metadata, with null passed as the position, decides which row
        // carries the red or blue marker; the player position plays no part in this.
        val elements = (station?.value as Station?)?.let { ProgramUtils.getElementList(it.fragments.stationCurrentMetaData) }
        val currentElement =
            if (elements == null) null else ProgramUtils.getCurrentElementAt(elements, null)

        if (currentElement != null && ProgramUtils.isSameElement(currentElement, element?.element)) {
            val redColorView = this.findViewById<View>(R.id.video_red)
            val blueColorView = this.findViewById<View>(R.id.audio_blue)
            val playingColorView = this.findViewById<View>(R.id.playing_indicator_animation)
            val timeView = this.findViewById<View>(R.id.time)

            // A current element that is isFuture gets the blue marker. Otherwise it gets the red
            // marker plus the playing animation. The time view is hidden in both cases.
            if (isFuture) {
                UiUtils.show(blueColorView)
                UiUtils.hide(redColorView)
                timeView?.visibility = View.INVISIBLE
            } else {
                UiUtils.show(redColorView)
                UiUtils.hide(blueColorView)
                UiUtils.show(playingColorView)
                timeView?.visibility = View.INVISIBLE
            }
        } else {
            // Rows that are not the current element have all three markers hidden.
            val redColorView = this.findViewById<View>(R.id.video_red)
            val blueColorView = this.findViewById<View>(R.id.audio_blue)
            val playingColorView =
                this.findViewById<View>(R.id.playing_indicator_animation)
            UiUtils.hide(playingColorView)
            UiUtils.hide(redColorView)
            UiUtils.hide(blueColorView)
        }

        // Active rows get a stroke width, and the station's adjusted text color tints the icon and
        // the stroke. The else branch clears both, so a row that stops being active loses them.
        if (isElementActive()) {
            card?.strokeWidth = this.resources.getDimensionPixelSize(2131166127)
            val stationData = station?.value as Station?
            if (stationData != null) {
                val color: Int = ProgramUtils.getTextColorAdjusted(
                    stationData,
                    this.context
                )
                icon?.setColorFilter(color)
                card?.strokeColor = color
            }
        } else {
            icon?.colorFilter = null
            card?.strokeWidth = 0
        }

        // This swap happens only in layouts that have a live_badge view. Active items show the
        // badge and make the icon INVISIBLE, which keeps its space; other items show the icon and
        // remove the badge.
        if (liveBadge != null) {
            val active = element?.isActive == true
            if (!active) {
                UiUtils.show(icon)
                liveBadge.visibility = View.GONE
            } else {
                icon?.visibility = View.INVISIBLE
                liveBadge.visibility = View.VISIBLE
            }
        }
    }

    fun setElement(element: BroadcastListItem?) {
        item = element
        refreshViews()
    }

    fun setStation(item: LiveData<*>?) {
        station = item
        refreshViews()
    }

    companion object {
        const val defaultValue = 0
    }
}
