package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * A drawable composed of multiple colored bars drawn side by side.
 */
class ColorBarDrawable(val colors: IntArray) : Drawable() {
  /** A bar in one colour. */
  constructor(color: Int) : this(intArrayOf(color))

  val paint = Paint()

  var fraction = 1f

  override fun draw(canvas: Canvas) {
    val bounds = bounds
    val width = bounds.right - bounds.left
    val height = bounds.bottom - bounds.top
    var left: Float
    var right: Float
    // Every bar gets the same width, width times fraction divided by the number of colors; e.g.
    // width 300, fraction 0.5 and three colors gives bars at 0–50, 50–100, 100–150.
    val colorWidth = width * fraction / colors.size
    for (i in colors.indices) {
      paint.color = colors[i]
      left = colorWidth * i
      right = colorWidth * (i + 1)
      canvas.drawRect(left, 0f, right, height.toFloat(), paint)
    }
  }

  /**
   * Alpha and color filters are ignored; colors draw exactly as given.
   */
  override fun setAlpha(alpha: Int) {
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
  }

  override fun getOpacity(): Int {
    return PixelFormat.OPAQUE
  }
}
