package util

import android.content.Context
import app.ui.UiUtils

/** Whether the screen is wide enough for the split layout (see [UiUtils.isExtraLargeScreen]). */
val Context.isExtraLargeScreen: Boolean get() = UiUtils.isExtraLargeScreen(this)

/** Whether the screen counts as large (see [UiUtils.isLargeScreen]). */
val Context.isLargeScreen: Boolean get() = UiUtils.isLargeScreen(this)
