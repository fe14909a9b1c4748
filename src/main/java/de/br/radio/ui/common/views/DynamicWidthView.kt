/*
 * View whose width is factor times the screen width, reapplied when factor is set, after inflation
 * and on each configuration change; with a null factor the width from the layout is kept.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import app.ui.UiUtils

class DynamicWidthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        @Suppress("unused")
        const val defaultId = 0
    }
    var factor: Float? = null
        set(value) {
            field = value
            updateWidth()
        }

    fun updateWidth() {
        factor?.let {
            // Example: factor 0.25 on a 1080 px screen gives 270; toInt truncates any fraction.
            val w = (it * UiUtils.getScreenWidth(context)).toInt()
            // Before the view has layout params nothing is written, so a factor set that early
            // only applies on a later call.
            layoutParams?.let { p ->
                p.width = w
                layoutParams = p
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateWidth()
        post(DeferredViewAction(this, 1))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateWidth()
    }
}
