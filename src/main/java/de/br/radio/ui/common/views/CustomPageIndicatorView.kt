/*
 * Page indicator with a fixed dot radius: every setRadius call passes 5 to the parent and ignores
 * the requested value.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.smarteist.autoimageslider.IndicatorView.PageIndicatorView

class CustomPageIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PageIndicatorView(context, attrs, defStyleAttr) {
    private val fixedRadius = 5

    override fun setRadius(value: Int) {
        super.setRadius(fixedRadius)
    }

}
