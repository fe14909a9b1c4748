package dialogs

import android.content.Context
import androidx.annotation.ColorInt
import app.legal.dialog.LegalDialogs
import fragment.Station

/** The replay dialogs of [LegalDialogs] as extensions on a context. */
fun Context.showLimitedDialog(maxSeekMillis: Long?, station: Station?) =
    LegalDialogs.showLimitedDialog(this, maxSeekMillis, station)

fun Context.showSeekBlockedDialog(@ColorInt color: Int) = LegalDialogs.showSeekBlockedDialog(this, color)
