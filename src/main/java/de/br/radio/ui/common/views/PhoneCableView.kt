/*
 * Draws a coiled cable as a chain of cubic curves rising from endPoint, swinging right then left
 * of a line that drifts toward startPoint's x. setStartPoint and setEndPoint mutate the shared
 * points and invalidate, so onDraw recomputes coil width, segment length and bounds on every pass
 * from constants converted once in init.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.max

class PhoneCableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    var pathClickListener: (() -> Unit)? = null
    private val path: Path = Path()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bulge: Float = 20f
    var color: Int = Color.BLACK
        set(value) {
            field = value
            paint.color = value
            invalidate()
        }

    private var segmentLength: Float = 0.034906585f

    var strokeWidth: Float = 1.5f
        set(value) {
            field = value
            paint.strokeWidth = value
            invalidate()
        }


    private val cableLength: Float = 900f

    private var sagLimit: Float = 20f

    private var spacing: Float = 0.034906585f

    /**
     * Rebuilt on every draw from the two end points plus boundsPadding; internal, so other code in
     * the module can read it.
     */
    internal val bounds = RectF()

    private val startPoint: PointF = PointF(0f, 0f)
    private val endPoint: PointF = PointF(800f, 1200f)

    private val tension: Float
    private val maxBend: Float
    private val boundsPadding: Float

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
        paint.strokeWidth = dpToPx(context, strokeWidth)

        setOnTouchListener(ViewTouchDispatcher(this, 0))

        this.sagLimit = dpToPx(context, 5000f)
        this.spacing = dpToPx(context, 20f)
        this.tension = dpToPx(context, 32f)
        this.maxBend = dpToPx(context, 15f)
        this.boundsPadding = dpToPx(context, 16f)

    }


    override fun onDraw(canvas: Canvas) {
        path.reset()
        val p0 = endPoint
        val p1 = startPoint

        path.moveTo(p0.x, p0.y)

        val h = abs(p1.y - p0.y)
        if (h > 0f) {
            val safeH = max(h, 1f)
            // The bulge shrinks as the vertical gap grows and is capped at maxBend: at density 2,
            // sagLimit is 10000.5 px, so a 1200 px gap gives about 8.3 px. When h is 0, both
            // values keep what they held before.
            bulge = (sagLimit / safeH).coerceAtMost(maxBend)
            segmentLength = h / spacing
        }


        val dx = p1.x - p0.x
        // the wider the horizontal distance, the shorter the straight section before the coils
        val alpha = dx / cableLength
        // stackOffset is the extra rise of the first curve; with tension at 64.5 px and dx at 450,
        // alpha is 0.5 and the offset becomes 32.25.
        var stackOffset = tension - (alpha * tension).coerceAtMost(tension)

        // Because segmentLength is h / spacing, steps comes to about spacing / 2 whatever the
        // height: a spacing of 40.5 px yields 20, so the loop runs 21 times.
        val steps = (h / (segmentLength * 2)).toInt()
        for (i in 0..steps) {
            val t = if (steps == 0) 0f else i.toFloat() / steps
            val x = p0.x + t * dx

            // Each curve ends segmentLength above the previous one, and the first also covers
            // stackOffset; the pair bulges right, then left, to form one coil.
            path.cubicTo(
                x + bulge,
                p0.y - (segmentLength * 0.5f + stackOffset),
                x + bulge,
                p0.y - (segmentLength * 0.5f + stackOffset),
                x,
                p0.y - (stackOffset + segmentLength)
            )

            stackOffset += segmentLength

            path.cubicTo(
                x - bulge,
                p0.y - (segmentLength * 0.5f + stackOffset),
                x - bulge,
                p0.y - (segmentLength * 0.5f + stackOffset),
                x,
                p0.y - (stackOffset + segmentLength)
            )

            stackOffset += segmentLength
        }

        bounds.set(
            p1.x - boundsPadding,
            p1.y,
            p0.x + boundsPadding,
            p0.y
        )

        canvas.drawPath(path, paint)
    }

    fun setStartPoint(newX: Float, newY: Float) {
        val startPoint = startPoint
        startPoint.x = newX
        startPoint.y = newY
        invalidate()
    }

    fun setEndPoint(newX: Float, newY: Float) {
        val endPoint = endPoint
        endPoint.x = newX
        endPoint.y = newY
        invalidate()
    }

    companion object {
        /**
         * The 0.5 stays in the Float result, so 16 dp at density 2 gives 32.5.
         */
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float =
            dp * context.resources.displayMetrics.density + 0.5f
    }
}
