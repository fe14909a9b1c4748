/*
 * Holds a shared German-locale date formatter and a check whether an intent carries data or is a
 * view action.
 */
package de.br.radio.util

import android.content.Intent
import java.text.SimpleDateFormat
import java.util.Locale

object AppUtils {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY)

    fun isViewIntent(intent: Intent?): Boolean {
        return (intent?.data != null && intent.data != null) || Intent.ACTION_VIEW == intent?.action
    }
}
