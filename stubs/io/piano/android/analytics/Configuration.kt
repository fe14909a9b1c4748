// Stand-in for Piano Analytics' configuration (see PianoAnalytics.kt).
package io.piano.android.analytics

import io.piano.android.analytics.model.OfflineStorageMode
import io.piano.android.analytics.model.PrivacyMode
import io.piano.android.analytics.model.VisitorIDType
import io.piano.android.analytics.model.VisitorStorageMode

class Configuration private constructor(
    val collectDomain: String,
    val site: Int,
    val path: String,
    val defaultPrivacyMode: PrivacyMode,
    val visitorIDType: VisitorIDType,
    val offlineStorageMode: OfflineStorageMode,
    val visitorStorageMode: VisitorStorageMode,
    val crashDetection: Boolean,
) {
    class Builder(
        var collectDomain: String = "",
        var site: Int = 0,
        var path: String = "event",
        var defaultPrivacyMode: PrivacyMode = PrivacyMode.OPTIN,
        var visitorIDType: VisitorIDType = VisitorIDType.UUID,
        var offlineStorageMode: OfflineStorageMode = OfflineStorageMode.REQUIRED,
        var visitorStorageMode: VisitorStorageMode = VisitorStorageMode.FIXED,
        var crashDetection: Boolean = true,
    ) {
        fun build(): Configuration {
            check(collectDomain.isNotEmpty() && site > 0) { "You have to provide collectDomain and site or reportUrlProvider" }
            return Configuration(collectDomain, site, path, defaultPrivacyMode, visitorIDType,
                offlineStorageMode, visitorStorageMode, crashDetection)
        }
    }
}
