package accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Announces [announcement] (an event of type [AccessibilityEvent.TYPE_ANNOUNCEMENT]) while an
 * accessibility service is enabled. With [interruption] the current spoken feedback is stopped
 * first, so the announcement is not queued behind it.
 */
fun sendAccessibilityAnnouncement(context: Context?, announcement: String?, interruption: Boolean) {
    context ?: return
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
    if (!manager.isEnabled) return
    val event = AccessibilityEvent.obtain()
    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
    event.packageName = context.packageName
    event.text.add(announcement)
    if (interruption) manager.interrupt()
    manager.sendAccessibilityEvent(event)
}

/** The announcement helper for callers that name it through an object. */
object AccessibilityAnnouncer {

    @JvmStatic
    fun sendAccessibilityAnnouncement(context: Context?, announcement: String?, interruption: Boolean) =
        accessibility.sendAccessibilityAnnouncement(context, announcement, interruption)
}
