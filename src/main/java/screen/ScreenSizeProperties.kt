package screen

import android.content.Context
import app.ui.UiUtils

/** [UiUtils.isLargeScreen] as a property of the context. */
val Context.isLargeScreen: Boolean get() = UiUtils.isLargeScreen(this)

/** [UiUtils.isMediumOrLarger] as a property of the context. */
val Context.isMediumOrLarger: Boolean get() = UiUtils.isMediumOrLarger(this)
