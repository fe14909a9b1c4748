// Stand-in for Piano Analytics (io.piano.android:analytics, not served): nothing goes over the
// network. Events, with the properties set as persistent, are recorded in sentEvents, each with
// the collect URL it would have gone to; media events come from MediaHelper.
package io.piano.android.analytics

import android.content.Context
import io.piano.android.analytics.model.Event
import io.piano.android.analytics.model.Property
import io.piano.android.analytics.model.PropertyName
import java.util.UUID

class PianoAnalytics private constructor(val context: Context, val configuration: Configuration) {
    /** Every event that would have been sent, in order. */
    val sentEvents: MutableList<Event> = java.util.Collections.synchronizedList(mutableListOf())

    private val properties = linkedMapOf<String, Property>()

    /** Properties added to every following event (static properties, user id). */
    fun setProperties(properties: Set<Property>, persistent: Boolean = true) = synchronized(this) {
        if (persistent) properties.forEach { this.properties[it.name.key] = it }
    }

    fun sendEvents(vararg events: Event) {
        val common = synchronized(this) { properties.values.toList() }
        for (event in events) {
            val own = event.properties.map { it.name.key }.toSet()
            sentEvents.add(Event(event.name, common.filter { it.name.key !in own }.toSet() + event.properties))
        }
    }

    fun mediaHelper(contentId: String, sessionId: String = UUID.randomUUID().toString()): MediaHelper =
        MediaHelper(contentId, sessionId, this)

    /** Where the events would go: https://<collect domain>/<path>?s=<site>. */
    val collectUrl: String
        get() = "https://${configuration.collectDomain}/${configuration.path}?s=${configuration.site}"

    companion object {
        @Volatile
        private var instance: PianoAnalytics? = null

        /** Initializes the SDK once; later calls return the first instance. */
        @JvmStatic
        fun init(context: Context, configuration: Configuration): PianoAnalytics =
            instance ?: synchronized(this) {
                instance ?: PianoAnalytics(context.applicationContext, configuration).also { analytics ->
                    instance = analytics
                    if (configuration.crashDetection) {
                        val previous = Thread.getDefaultUncaughtExceptionHandler()
                        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                            analytics.sendEvents(Event("app.crash", setOf(Property(PropertyName("app_crash_class"), error.javaClass.name))))
                            previous?.uncaughtException(thread, error)
                        }
                    }
                }
            }

        @JvmStatic
        fun getInstance(): PianoAnalytics = instance
            ?: throw IllegalStateException("Piano Analytics SDK is not initialized! Make sure that you initialize it")
    }
}
