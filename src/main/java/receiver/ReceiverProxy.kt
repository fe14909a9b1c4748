package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentSender

/** Hands the result of an ordered broadcast on to [callback] (the pin-shortcut success callback). */
class ReceiverProxy(private val callback: IntentSender, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            callback.sendIntent(context, 0, null, null, null)
        } catch (e: IntentSender.SendIntentException) {
        }
    }
}
