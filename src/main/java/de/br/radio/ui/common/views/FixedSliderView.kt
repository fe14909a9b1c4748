/*
 * Slider that pauses auto-cycling while detached and restores the previous setting when
 * reattached.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import com.smarteist.autoimageslider.SliderView

class FixedSliderView : SliderView
{
    private var autoCycleWasEnabled: Boolean? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Null before the first detach, so the first attach leaves the setting alone.
        autoCycleWasEnabled?.let { setAutoCycle(it) }
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        // Read before disabling, so the saved value is the caller's setting.
        autoCycleWasEnabled = isAutoCycle()
        setAutoCycle(false)
    }
}
