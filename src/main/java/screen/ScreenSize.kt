package screen

import android.content.Context
import app.ui.UiUtils

/** Screen-size checks of [UiUtils] as extensions on a context. */
fun Context.isLargeScreen(): Boolean = UiUtils.isLargeScreen(this)

fun Context.isMediumOrLarger(): Boolean = UiUtils.isMediumOrLarger(this)
