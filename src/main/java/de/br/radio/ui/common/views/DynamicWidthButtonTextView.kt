/*
 * Text view that shows shortText on screens narrower than a dimension resource and defaultText
 * otherwise. The choice is reapplied when either id is set, after inflation and on each
 * configuration change.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.UiUtils

class DynamicWidthButtonTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    var shortText: Int? = null
        set(value) {
            field = value
            updateText()
        }

    var defaultText: Int? = null
        set(value) {
            field = value
            updateText()
        }

    fun updateText() {
        val context = context
        // A null id for the chosen variant leaves the current text unchanged, even if the other id
        // is set.
        let {
            if (UiUtils.getScreenWidth(context) < context.resources.getDimensionPixelSize(2131166136)) {
                shortText
            } else {
                defaultText
            }
        }?.let {
            // Both properties hold string resource ids, so this resolves through setText with an
            // Int.
            setText(it)
        }
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        updateText()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateText()
    }
}
