/*
 * Fades the overlay tint in and out as a pull on the expanded page crosses its collapse threshold,
 * measured by the absolute translation. The last offset and threshold state live on the shared
 * callback, so they persist between calls.
 */
package de.br.radio.ui.common.expand

import kotlin.math.abs

class ChangeDetectorFunction(private val receiver: ExpandStateCallback) : () -> Unit {

    override fun invoke() {
        with (receiver) {
            if (page.isExpanded) {
                val thresholdReached = abs(page.translationY) >= page.pullToCollapseThresholdDistance
                if (thresholdReached != this.thresholdReached) {
                    // If the translation dropped since the last call, the alpha jumps at once;
                    // otherwise it fades over 500 ms.
                    val duration = if (page.translationY < lastTranslationY) 0L else 500L
                    animateAlpha(if (thresholdReached) 0 else maxAlpha, duration)
                }

                lastTranslationY = page.translationY
                this.thresholdReached = thresholdReached
            } else {
                // Reset here so that after the page expands again, the first threshold crossing is
                // detected.
                this.thresholdReached = false
            }
        }
    }
}
