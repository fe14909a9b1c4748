/*
 * Card that, on medium or larger screens, sets its width to a fraction of the screen width after
 * inflation and on each configuration change; smaller screens keep the width from the layout.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import app.ui.UiUtils

class DynamicWidthCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    fun updateWidth() {
        val context = context
        if (UiUtils.isMediumOrLarger(context)) {
            layoutParams?.also {
                // Example: a 1200 px screen gives 400 px when extra-large and 600 px otherwise.
                it.width = UiUtils.getScreenWidth(context) / (if (UiUtils.isExtraLargeScreen(context)) 3 else 2)
            }?.also {
                // Reassigning the params makes the new width take effect; with no params nothing
                // changes.
                layoutParams = it
            }
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateWidth()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateWidth()
    }
}
