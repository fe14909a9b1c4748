/*
 * Handles a dialog button click for an in-app card message or a sleep timer choice, picked by
 * kind; the three untyped fields are cast to fit that branch.
 */
package app.listeners

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import de.br.radio.audio.player.SleepTimer
import links.ActionLauncher
import kotlin.jvm.internal.Ref

class ClickHandler(val first : Any, val second : Any, val third : Any, val kind : Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when(kind){
            // The click is reported to the callbacks before the dialog closes; a primary action
            // with a URL also cancels notification 721 and opens the URL from the Activity in
            // third.
            0 -> {
                (first as FirebaseInAppMessagingDisplayCallbacks).messageClicked(
                    (second as CardMessage).primaryAction
                )
                if((second as CardMessage).primaryAction.actionUrl == null) {
                    dialog.dismiss()
                }else{
                    dialog.dismiss()
                    val url = (second as CardMessage).primaryAction.actionUrl
                    val act = third as Activity
                    act.getSystemService(Context.NOTIFICATION_SERVICE)?.let {
                        (it as? NotificationManager)?.cancel(721)
                    }
                    ActionLauncher.openUrl(act, url, null)
                }
            }
            else -> {
                // The index is read from the IntRef at click time, so a later change counts; an
                // index outside the states array, such as -1, invokes nothing.
                val index = (first as Ref.IntRef).element
                val listener = third as (SleepTimer.State) -> Unit
                val states = second as Array<SleepTimer.State>
                if(index in states.indices) listener.invoke(states[index])
            }
        }
    }
}
