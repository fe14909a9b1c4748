package app.legal.dialog

import android.content.Context
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import de.br.radio.R
import de.br.radio.data.util.ProgramUtils
import fragment.Station
import java.util.concurrent.TimeUnit

/**
 * The dialogs that explain why a broadcast cannot be replayed: rights that forbid time-shifted
 * listening, or a broadcast older than the station's seek window.
 */
object LegalDialogs {

    /** The broadcast may not be replayed; [maxSeekMillis] is how far back [station] can seek. */
    @JvmStatic
    fun showLimitedDialog(context: Context, maxSeekMillis: Long?, station: Station?) {
        val hours = TimeUnit.MILLISECONDS.toHours(maxSeekMillis ?: 0L).toInt()
        val name = ProgramUtils.getStationName(station, context).orEmpty()
        showMessage(context, context.getString(R.string.legal_dialog_limited, name, hours))
    }

    /** The same as [showLimitedDialog]. */
    @JvmStatic
    fun show(context: Context, maxSeekMillis: Long?, station: Station?) = showLimitedDialog(context, maxSeekMillis, station)

    /** The broadcast lies before the seek window; [message] says how far back the station can seek. */
    @JvmStatic
    fun showSeekWindowDialog(context: Context, message: String) = showMessage(context, message)

    /** Seeking is blocked here; the button takes the station's [color]. */
    @JvmStatic
    fun showSeekBlockedDialog(context: Context, @ColorInt color: Int) {
        val dialog = showMessage(context, context.getString(R.string.legal_dialog_blocked))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(color)
    }

    private fun showMessage(context: Context, message: String): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
}
