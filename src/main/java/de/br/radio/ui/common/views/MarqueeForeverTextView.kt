/*
 * Single-line text view that always reports focus so its marquee keeps scrolling. Its shown text
 * can be frozen by disabling binding.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.br.radio.R

class MarqueeForeverTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    var inputBinding: String? = null
    private var bindingEnabled = true

    override fun isFocused(): Boolean {
        return true
    }

    /**
     * Only gained focus is forwarded, so losing focus never reaches the superclass; window focus
     * below works the same way.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {

        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(focused: Boolean) {

        if (focused) {
            super.onWindowFocusChanged(focused)
        }
    }

    var isBindingEnabled: Boolean
        get() = bindingEnabled
        /**
         * The JVM name avoids a clash with setBindingEnabled(Boolean).
         */
        @JvmName("setBindingEnabledValue") set(value) = setBindingEnabled(value)

    /**
     * Enabling shows the last text given to setBindingText; disabling leaves the shown text as it
     * is.
     */
    fun setBindingEnabled(enabled: Boolean) {
        if (enabled) {
            text = inputBinding
        }

        bindingEnabled = enabled
    }

    fun setBindingText(name: String?) {
        // Repeated values return early, so the marquee setup below runs only when the text
        // changes. While binding is disabled, the value is stored but not shown.
        if (inputBinding == name) {
            return
        }

        inputBinding = name

        if (bindingEnabled) {
            text = name
        }

        ellipsize = TextUtils.TruncateAt.MARQUEE
        isHorizontalFadingEdgeEnabled = true
        setMarqueeRepeatLimit(R.string.forever)
        isSingleLine = true
        setHorizontallyScrolling(true)
    }
}
