// Stand-in for Firebase In-App Messaging's message model (see ../FirebaseInAppMessaging.kt).
package com.google.firebase.inappmessaging.model

/**
 * Unlike Firebase's model, these classes carry no colours, images, campaign metadata or message
 * type.
 */
open class InAppMessage(val data: Map<String, String>?)

class CardMessage(
    val title: Text,
    val body: Text?,
    val primaryAction: Action,
    val secondaryAction: Action?,
    data: Map<String, String>? = null,
) : InAppMessage(data)

class Action(val actionUrl: String?, val button: Button?)

class Button(val text: Text)

class Text(val text: String?)
