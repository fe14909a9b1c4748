package helper

import android.content.Context

/** The context a dialog's "open the app settings" button starts the settings screen from. */
class UrlHolder(@JvmField val context: Context)
