package launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import de.br.radio.R

/**
 * Opens links and shares text from fragments, where the context may already be gone: a null
 * context or url does nothing, and a missing handler app shows a short notice.
 */
object ActionLauncher {

    /** Opens [url] in the app that handles it (browser, messenger, mail for mailto:). */
    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context?, url: String?, options: Bundle? = null) {
        if (context == null || url.isNullOrBlank()) return
        try {
            links.ActionLauncher.openUrl(context, url, options)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_open_link, Toast.LENGTH_SHORT).show()
        }
    }

    /** Same as [openUrl]; callers opening mail and detail links use this name. */
    @JvmStatic
    @JvmOverloads
    fun openLink(context: Context?, url: String?, options: Bundle? = null) = openUrl(context, url, options)

    /**
     * Opens a teaser [url] in the browser. [color] is the station colour the caller would tint the
     * page with; the plain browser intent takes no colour.
     */
    @JvmStatic
    fun launchUrl(context: Context?, url: String?, @Suppress("UNUSED_PARAMETER") color: Int?) = openUrl(context, url)

    /** Shares [text] as plain text through the system chooser, with [subject] when given. */
    @JvmStatic
    fun share(context: Context?, text: String?, subject: String?) {
        if (context == null || text.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        val chooser = Intent.createChooser(intent, subject)
        try {
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_open_link, Toast.LENGTH_SHORT).show()
        }
    }
}
