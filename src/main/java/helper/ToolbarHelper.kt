package helper

import androidx.appcompat.widget.Toolbar
import styling.ToolbarStyler

/** Prepares a screen's toolbar. */
object ToolbarHelper {
    /** Gives [toolbar] the theme's text colour for its title and icons. */
    @JvmStatic
    fun setUp(toolbar: Toolbar) = ToolbarStyler.style(toolbar)
}
