package utils

import android.content.Context
import app.ui.UiUtils

/** Whether this context's screen is at least the large width ([UiUtils.isLargeScreen]). */
val Context.isLargeScreen: Boolean
    get() = UiUtils.isLargeScreen(this)
