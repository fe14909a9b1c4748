/*
 * Draws every layer rotated by a fixed angle in degrees around the centre of the bounds.
 */
package de.br.radio.util

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class RotatedLayerDrawable(drawables: Array<Drawable>, val rotation: Float) : LayerDrawable(drawables) {
    override fun draw(canvas: Canvas) {
        canvas.save()
        // For bounds (0, 0, 100, 50) the pivot is (50, 25).
        val x = (bounds.left + bounds.width() / 2).toFloat()
        val y = (bounds.top + bounds.height() / 2).toFloat()
        canvas.rotate(rotation, x, y)
        super.draw(canvas)
        // Restoring keeps the rotation from affecting later drawing on the same canvas.
        canvas.restore()
    }
}
