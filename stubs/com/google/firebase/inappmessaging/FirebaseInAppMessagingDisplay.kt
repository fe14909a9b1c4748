// Stand-in for Firebase In-App Messaging's display interface (see FirebaseInAppMessaging.kt).
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

/**
 * Unlike Firebase, these callbacks return nothing rather than a Task<Void>, and there is no
 * displayErrorEncountered callback.
 */
fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

interface FirebaseInAppMessagingDisplayCallbacks {
    fun impressionDetected()
    fun messageClicked(action: com.google.firebase.inappmessaging.model.Action)
    fun messageDismissed(type: InAppMessagingDismissType)

    enum class InAppMessagingDismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }
}
