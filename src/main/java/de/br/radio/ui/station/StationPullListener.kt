/*
 * Maps drag distance to a collapse progress from 0 to 1 and blends the station page's colors,
 * header position and back icon by that progress. a() turns the vertical drag dy into progress
 * against the station_collapse_height dimension. b() removes the fragment's listeners when a drag
 * starts and resets to progress 0 when it ends. The colors and sizes are resolved lazily through
 * requireContext, so the fragment must be attached when they are first used.
 */
package de.br.radio.ui.station

import android.animation.ArgbEvaluator
import android.graphics.Color
import androidx.core.content.ContextCompat
import de.br.radio.R
import de.br.radio.ui.common.ExpandablePageHost
import de.br.radio.util.RotatedLayerDrawable
import me.saket.inboxrecyclerview.page.f_2
import app.ui.UiUtils
import kotlin.math.abs

class StationPullListener(private val fragment : StationContainerFragment) : f_2 {

    private val colorEvaluator = lazy { ArgbEvaluator() }
    private val collapseHeight = lazy { fragment.requireContext().resources.getDimensionPixelSize(R.dimen.station_collapse_height) }

    private val bgColor = lazy { ContextCompat.getColor(fragment.requireContext(), R.color.station_bg) }
    private val tabColor = lazy { ContextCompat.getColor(fragment.requireContext(), R.color.station_tab) }
    private val statusBarColor = lazy { ContextCompat.getColor(fragment.requireContext(), R.color.station_statusbar) }
    private val tabColorSelected = lazy { ContextCompat.getColor(fragment.requireContext(), R.color.station_tab_selected) }
    private val headerZoomOffset = lazy { fragment.requireContext().resources.getDimensionPixelSize(R.dimen.station_header_offset) }

    /**
     * Holds the last applied progress. An equal value skips the whole update, so repeated events
     * with the same progress do nothing.
     */
    private var lastProgress : Float? = null

    override fun a(dx: Float, dy: Float) {
        // E.g. dy -60 with a collapse height of 120 gives 0.5, and drags beyond the height clamp
        // to 1.
        updateColors((abs(dy) / collapseHeight.value.toFloat()).coerceAtLeast(0f).coerceAtMost(1f))
    }

    override fun b(dragging: Boolean) {
        if (dragging) {
            fragment.removeListeners()
        }
        else {
            updateColors(0f)
        }
    }

    /** Updates toolbar colors based on the given progress */
    private fun updateColors(progress: Float) {
        if (lastProgress == progress)
            return

        lastProgress = progress
        val headerColor = fragment.getToolbarInitialColor()
        // Each blend runs from a start color at 0 to an end color at 1. Here the page moves from
        // the header color to the station background, and the host is told once progress reaches
        // exactly 1.
        val pageColor = colorEvaluator.value.evaluate(progress, headerColor, bgColor.value) as? Int
        pageColor?.let { (fragment.parentFragment as? ExpandablePageHost)?.applyPageState(it, progress == 1f) }
        pageColor?.let { fragment.binding?.appBar?.setBackgroundColor(it) }

        val statusColor = colorEvaluator.value.evaluate(progress, headerColor, statusBarColor.value) as? Int
        fragment.notifyMainActivity(statusColor)

        // The tab blends run toward the header color, so the tabs take on the header's tint as the
        // page collapses. A failed Int cast falls back to white.
        val tabTextColor = colorEvaluator.value.evaluate(progress, tabColor.value, headerColor) as? Int
        val tabSelectedColor = colorEvaluator.value.evaluate(progress, tabColorSelected.value, headerColor) as? Int
        val indicatorColor = colorEvaluator.value.evaluate(progress, fragment.tabIndicatorColor.value, headerColor) as? Int

        val tintSwitch = { tabTextColor ?: Color.WHITE }
        fragment.binding?.tabs?.setTabTextColors(tintSwitch(), tabSelectedColor ?: Color.WHITE)
        fragment.binding?.tabs?.setSelectedTabIndicatorColor(indicatorColor ?: Color.WHITE)

        // E.g. a header elevation of 8 at progress 0.25 leaves 6, and it drops to 0 at full
        // collapse.
        fragment.binding?.image?.elevation = fragment.headerElevation.value - fragment.headerElevation.value * progress
        fragment.binding?.image?.translationY = headerZoomOffset.value * progress

        UiUtils.tintToolbar(fragment.binding?.toolbar, indicatorColor ?: Color.WHITE)
        // Without a sender shortcut, the back icon is wrapped with an angle of -90 times progress,
        // which is -45 at 0.5. A null icon clears the navigation icon.
        if (!fragment.hasSenderShortcut()) {
            fragment.binding?.toolbar?.navigationIcon =
                fragment.navigationBackIcon.value?.let { RotatedLayerDrawable(arrayOf(it), -90f * progress) }
        }
    }
}
