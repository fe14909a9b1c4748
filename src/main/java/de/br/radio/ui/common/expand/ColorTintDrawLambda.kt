package de.br.radio.ui.common.expand

import android.graphics.Canvas

class ColorTintDrawLambda(private val painter: ExpandTintPainter) : (Canvas) -> Unit {
    /**
     * The tint spans the full list width, down to 10 px below the page's top offset.
     */
    override fun invoke(canvas: Canvas) {
        with (painter.stateCallback) {
            // overlay whose alpha is animated by the state callback
            canvas.drawRect(0f, 0f, recyclerView.right.toFloat(), page.translationY + 10, paint)
        }
    }
}
