package styling

import androidx.appcompat.widget.Toolbar
import app.ui.UiUtils
import com.google.android.material.color.MaterialColors

/** Gives a toolbar the theme's text colour: its title and its icons (navigation, menu, cast). */
object ToolbarStyler {

    @JvmStatic
    fun style(toolbar: Toolbar) {
        val color = MaterialColors.getColor(toolbar, com.google.android.material.R.attr.colorOnSurface)
        toolbar.setTitleTextColor(color)
        UiUtils.updateToolbarDecorationColor(toolbar, color)
    }
}
