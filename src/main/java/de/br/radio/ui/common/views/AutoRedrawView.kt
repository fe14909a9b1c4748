/*
 * Plain-view counterpart of the text variant: a task tied to this view is posted on attach and
 * cancelled on detach, and subclasses only implement redraw.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import mArtwork.RedrawRunnable

abstract class AutoRedrawView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        @Suppress("unused")
        const val defaultId = 0
    }

    /**
     * Created once per view, so removeCallbacks matches the same instance that post queued.
     */
    val redrawTask = RedrawRunnable(this, 18)

    abstract fun redraw()

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any earlier post first, so repeated attaches do not queue duplicates.
        removeCallbacks(redrawTask)
        post(redrawTask)
    }

    final override fun onDetachedFromWindow() {
        removeCallbacks(redrawTask)
        super.onDetachedFromWindow()
    }
}
