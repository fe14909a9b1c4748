// Stand-in for com.smarteist.autoimageslider.IndicatorView.PageIndicatorView (SmartAutoImageSlider, not served
// by any registry). Written from the app's calls in de.br.radio.ui.common.views.CustomPageIndicatorView only: a
// view whose dot radius (in dp) can be set; it draws one dot of that radius.
package com.smarteist.autoimageslider.IndicatorView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

open class PageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radiusPx = 0f

    open fun setRadius(value: Int) {
        radiusPx = value * resources.displayMetrics.density
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = Math.round(radiusPx * 2)
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radiusPx, paint)
    }
}
