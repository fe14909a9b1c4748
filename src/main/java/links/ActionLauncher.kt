package links

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/** Opens links of in-app messages and notifications in the app that handles them. */
object ActionLauncher {
    /** Starts a VIEW intent for [url]; a null url does nothing. */
    @JvmStatic
    fun openUrl(context: Context, url: String?, options: Bundle?) {
        if (url == null) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }
}
