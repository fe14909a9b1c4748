package de.br.radio.ui.player

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the sheet's toolbar clear of the system bars. Kind 0 pads the toolbar below the status
 * bar, any other kind above the navigation bar. The insets are passed on unchanged.
 */
class ToolbarInsetsListener(private val toolbar: View, private val kind: Int) : OnApplyWindowInsetsListener {

    private val initialTop = toolbar.paddingTop
    private val initialBottom = toolbar.paddingBottom

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (kind == 0) {
            toolbar.setPadding(toolbar.paddingLeft, initialTop + bars.top, toolbar.paddingRight, toolbar.paddingBottom)
        } else {
            toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop, toolbar.paddingRight, initialBottom + bars.bottom)
        }
        return insets
    }
}
