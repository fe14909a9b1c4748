/*
 * Ties the header frame's fade and slide to how far the app bar has collapsed, read through the
 * fragment's binding on each offset change.
 */
package de.br.radio.ui.station

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/** Fades and slides the header frame out while the app bar collapses */
class StationOffsetListener(private val fragment: StationContainerFragment) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val viewHeight : Float = fragment.binding?.frame?.height?.toFloat() ?: 0f
        // Skips work until the frame has a height, which also avoids dividing by zero.
        if (viewHeight > 0f) {
            // E.g. a height of 200 and an offset of -50 give 0.25, so alpha becomes 0.75 and the
            // frame moves by a quarter of the slide offset.
            val progress = (abs(verticalOffset).toFloat() / viewHeight)
                .coerceAtLeast(0f).coerceAtMost(1f)
            fragment.binding?.frame?.alpha = 1f - progress
            fragment.binding?.frame?.translationY = fragment.headerSlideOffset.value * progress
        }
    }
}
