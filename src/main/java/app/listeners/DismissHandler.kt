/*
 * Reacts to a dialog dismissal by kind: 0 reports an AUTO dismissal to the in-app messaging
 * callbacks, 1 finishes the MainActivity, and any other kind runs an optional callback, skipping
 * null.
 */
package app.listeners

import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import de.br.radio.MainActivity
import android.content.DialogInterface

class DismissHandler(val target: Any?, val kind : Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when(kind){
            0 -> {
                (target as FirebaseInAppMessagingDisplayCallbacks).messageDismissed(FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType.AUTO)
            }
            1 -> {
                val activity = (target as MainActivity)
                activity.finish()
            }
            else -> {
                (target as (() -> Unit)?)?.invoke()
            }
        }
    }
}
