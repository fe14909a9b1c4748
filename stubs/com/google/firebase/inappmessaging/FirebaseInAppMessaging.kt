// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging, not served):
// no campaign backend. A message is handed in with triggerMessage (a test's own call); it is shown
// on the display component that is set (the app sets one per resumed activity), or held until one
// is set. The callbacks record what the display reports.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

class FirebaseInAppMessaging private constructor() {
    private var display: FirebaseInAppMessagingDisplay? = null
    private var pending: InAppMessage? = null

    /** What the display reported: "impression", "click:<url>", "dismiss:<type>". */
    val events: MutableList<String> = mutableListOf()

    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay) {
        this.display = display
        pending?.let { pending = null; show(display, it) }
    }

    fun clearDisplayListener() {
        display = null
    }

    /** Shows [message] on the current display, or keeps it for the next one set. */
    fun triggerMessage(message: InAppMessage) {
        val current = display
        if (current == null) pending = message else show(current, message)
    }

    private fun show(display: FirebaseInAppMessagingDisplay, message: InAppMessage) {
        display.displayMessage(message, object : FirebaseInAppMessagingDisplayCallbacks {
            override fun impressionDetected() { events.add("impression") }
            override fun messageClicked(action: Action) { events.add("click:" + action.actionUrl) }
            override fun messageDismissed(type: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) {
                events.add("dismiss:" + type.name)
            }
        })
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
