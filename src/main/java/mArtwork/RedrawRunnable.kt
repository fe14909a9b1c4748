package mArtwork

import android.view.View
import de.br.radio.ui.common.views.AutoRedrawPlayerItemLayout
import de.br.radio.ui.common.views.AutoRedrawTextView
import de.br.radio.ui.common.views.AutoRedrawView

/**
 * Periodic redraw task of the auto-redraw views, posted by each view while it is attached. The kind
 * names the view: 15 AutoRedrawBroadcastCardView, 16 AutoRedrawPlayerItemLayout, 17
 * AutoRedrawTextView, 18 AutoRedrawView. Each run refreshes the view and posts itself again.
 */
class RedrawRunnable(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            16 -> (view as AutoRedrawPlayerItemLayout).refreshViews()
            17 -> (view as AutoRedrawTextView).redraw()
            18 -> (view as AutoRedrawView).redraw()
            else -> view.invalidate()
        }
        view.postDelayed(this, REDRAW_INTERVAL_MS)
    }

    private companion object {
        const val REDRAW_INTERVAL_MS = 1000L
    }
}
