package de.br.radio.ui.speeder

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import de.br.radio.R

/**
 * Long click listener that navigates from the toolbar to another screen.
 */
class ToolbarLongClickListener(val toolbar: Toolbar) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        Navigation.findNavController(toolbar).navigate(R.id.rdsFragment, null, null)
        // Returning true consumes the long press, so no regular click follows it.
        return true
    }
}
