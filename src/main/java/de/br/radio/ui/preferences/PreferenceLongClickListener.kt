package de.br.radio.ui.preferences

import android.view.View

// Does not consume the long click
class PreferenceLongClickListener(
    private val preference: LongClickablePreference
) : View.OnLongClickListener {
    /**
     * With false, the view carries on with its own long-press handling.
     */
    override fun onLongClick(view: View?): Boolean {
        return false
    }
}
