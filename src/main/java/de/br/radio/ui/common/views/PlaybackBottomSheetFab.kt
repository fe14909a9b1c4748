/*
 * A PlaybackFab that, each time it is attached to a window, clears lastLiveState and refreshes its
 * state without animation inside the block passed to afterMeasured.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import extensions.afterMeasured

class PlaybackBottomSheetFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PlaybackFab(context, attrs, defStyle) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        afterMeasured {
            lastLiveState = null
            refreshState(animate = false)
        }
    }
}
