package app.tasks

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.listeners.ActionClickHandler
import app.listeners.ClickHandler
import app.listeners.DismissHandler
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import de.br.radio.R

/**
 * Shows in-app messages on the resumed activity: a card message becomes a dialog (and, with the
 * data entry "push" = "true", also a system notification).
 */
class InAppMessageDisplay(@JvmField val target: Activity) : FirebaseInAppMessagingDisplay {
    override fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        val activity = target as Activity
        if (inAppMessage is CardMessage) {
            val cardMessage = inAppMessage as CardMessage
            val data = cardMessage.data
            // A system notification is posted only for card messages whose "push" entry, after
            // trimming, equals "true". The dialog is shown for every card message either way.
            if (data != null && data.get("push")?.trim()?.contentEquals("true") == true) {
                // Any exception while posting the notification is swallowed, so the dialog below
                // is still shown.
                try {
                    // Notification channels exist only from API 26, so the channel is created just
                    // on those versions.
                    if (Build.VERSION.SDK_INT >= 26) {
                        val string = activity.getString(R.string.FlashAlertsChannelName)
                        val notificationChannel = NotificationChannel("NotificationMessaging", string, NotificationManager.IMPORTANCE_DEFAULT)
                        val systemService = activity.getSystemService("notification") as? NotificationManager
                        systemService?.createNotificationChannel(notificationChannel)
                    }
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(cardMessage.primaryAction.actionUrl))
                    val activity2 = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                    val mapEntry = data.get("pushText")
                    // The notification text falls back from "pushText" to the card body, and then
                    // to an empty string.
                    val string2 = if (mapEntry != null) mapEntry else {
                        val body = cardMessage.body
                        body?.text ?: ""
                    }

                    val notificationBuilder = NotificationCompat.Builder(activity, "NotificationMessaging")
                    val mapEntry2 = data.get("pushTitle")
                    // The title falls back from "pushTitle" to the card title, and then to an
                    // empty string.
                    val title = if (mapEntry2 != null) mapEntry2 else {
                        cardMessage.title.text ?: ""
                    }
                    notificationBuilder.setContentTitle(title)
                    notificationBuilder.setContentText(string2)

                    val style = NotificationCompat.BigTextStyle()
                    style.bigText(string2)
                    notificationBuilder.setStyle(style)

                    notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                    notificationBuilder.priority = 0
                    notificationBuilder.setContentIntent(activity2)
                    notificationBuilder.setAutoCancel(true)

                    val systemService2 = activity.getSystemService("notification") as? NotificationManager
                    // A fixed id of 721 means a later push replaces the earlier notification
                    // instead of stacking.
                    systemService2?.notify(721, notificationBuilder.build())
                } catch (e: Exception) {}
            }

            // The impression is reported before the dialog is built, so it is counted even if
            // building or showing the dialog fails.
            callbacks.impressionDetected()

            val iVar = AlertDialog.Builder(activity).setTitle(cardMessage.title.text)
            val body4 = cardMessage.body
            iVar.setMessage(body4?.text)
            iVar.setCancelable(true)

            val listener4 = DismissHandler(callbacks, 0)
            iVar.setOnCancelListener { listener4.onDismiss(it) }

            val String2 = cardMessage.primaryAction.button?.text?.text
            val listener3 = ClickHandler(callbacks, cardMessage, activity, 0)
            iVar.setPositiveButton(String2, listener3)

            val secondaryAction = cardMessage.secondaryAction
            // A negative button is added only when the card has a secondary action.
            if (secondaryAction != null) {
                val String3 = secondaryAction.button?.text?.text
                val listener2 = ActionClickHandler(0, secondaryAction, activity)
                iVar.setNegativeButton(String3, listener2)
            }

            val dialog = iVar.create()
            dialog.show()

            // The message view is read after show().
            val textView = dialog.findViewById<TextView>(android.R.id.message)
            if (textView != null) {
                val color = ContextCompat.getColor(activity, R.color.DarkText)
                textView.setTextColor(ColorUtils.setAlphaComponent(color, 120))
            }
            // Taps outside the dialog do not dismiss it, but because the dialog is cancelable,
            // back still cancels it through the DismissHandler.
            dialog.setCanceledOnTouchOutside(false)
        } else {
            // Other message types are not displayed; the impression is still reported.
            callbacks.impressionDetected()
        }
    }
}
