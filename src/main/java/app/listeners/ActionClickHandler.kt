/*
 * Handles a dialog button click in one of two ways chosen by kind, casting first and second to
 * what that branch needs.
 */
package app.listeners

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import app.util4.AppHelpers
import com.google.firebase.inappmessaging.model.Action
import de.br.radio.audio.prefs.StationType
import links.ActionLauncher

class ActionClickHandler(val kind: Int, val first : Any, val second : Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            0 -> {
                // Both branches dismiss; with an action URL, notification 721 is cancelled before
                // the URL opens from the Activity in second.
                if((first as Action).actionUrl == null) {
                    dialog.dismiss()
                }else{
                    dialog.dismiss()
                    val url = (first as Action).actionUrl
                    val activity = (second as Activity)
                    activity.getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                        (it as? NotificationManager)?.cancel(721)
                    }
                    ActionLauncher.openUrl(activity, url, null)
                }
            }
            else -> {
                // Any other kind pins a shortcut for the StationType in second, and does nothing
                // when it is null.
                val ctx = first as Context
                (second as StationType?)?.let { AppHelpers.pinStationShortcut(ctx, it) }
            }
        }
    }
}
