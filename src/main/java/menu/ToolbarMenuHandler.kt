package menu

import android.app.Activity
import android.content.ContextWrapper
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/**
 * Handles the items of the home toolbar shown on extra large screens. That toolbar stands in for
 * the activity's own app bar, so its items go to the activity's options-menu handling.
 */
object ToolbarMenuHandler {

    @JvmStatic
    fun handleMenuItem(toolbar: Toolbar, item: MenuItem): Boolean {
        var context = toolbar.context
        while (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }
        return (context as? Activity)?.onOptionsItemSelected(item) ?: false
    }
}
