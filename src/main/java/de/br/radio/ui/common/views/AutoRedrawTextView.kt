/*
 * Base text view that keeps one redraw task, built from the view itself, queued only while the
 * view is attached to a window; subclasses supply redraw and cannot override the attach or detach
 * hooks.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import mArtwork.RedrawRunnable

abstract class AutoRedrawTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {
    val redrawTask = RedrawRunnable(this, 17)

    abstract fun redraw()

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before posting keeps at most one pending copy if attach runs twice without a
        // detach.
        removeCallbacks(redrawTask)
        post(redrawTask)
    }

    final override fun onDetachedFromWindow() {
        // Cancelled before the super call so no queued run is left on a detached view.
        removeCallbacks(redrawTask)
        super.onDetachedFromWindow()
    }
}
