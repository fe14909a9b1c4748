/*
 * A CardView that keeps a RedrawRunnable posted while attached to a window. It also holds a
 * broadcast event and a station LiveData, which its setters only store. Attaching removes any
 * pending post of the runnable before posting it again, and detaching removes it so it is not left
 * queued for a detached view.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.lifecycle.LiveData
import fragment.BroadcastEventInfo
import mArtwork.RedrawRunnable

class AutoRedrawBroadcastCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    private var broadcast: BroadcastEventInfo? = null
    private var station: LiveData<*>? = null

    private val refreshRunnable = RedrawRunnable(this, 15)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Removing first keeps a reattach from stacking a second pending post from this view.
        removeCallbacks(refreshRunnable)
        post(refreshRunnable)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(refreshRunnable)
        super.onDetachedFromWindow()
    }

    fun setBroadcast(event: BroadcastEventInfo) {
        this.broadcast = event
    }

    fun setStation(station: LiveData<*>) {
        this.station = station
    }

    companion object {
        const val defaultValue = 0
    }
}
