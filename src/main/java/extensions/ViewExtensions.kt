package extensions

import android.content.Context
import android.graphics.Point
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ui.UiUtils

/** The toolbar's navigation (up) button view, or null when it has none. */
fun Toolbar.findNavigationButton(): View? = UiUtils.findNavigationButton(this)

/** Size of the screen in pixels. */
fun Context.getScreenSize(): Point = UiUtils.getScreenSize(this)
