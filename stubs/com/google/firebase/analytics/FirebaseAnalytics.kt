// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): nothing is
// sent; it gives an app-instance id (a random UUID made once per process) and records logged
// events.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor() {
    private val appInstanceId = UUID.randomUUID().toString()

    val loggedEvents: MutableList<Pair<String, Bundle?>> = mutableListOf()

    fun getAppInstanceId(): Task<String> = Tasks.forResult(appInstanceId)

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAnalytics()
    }
}
