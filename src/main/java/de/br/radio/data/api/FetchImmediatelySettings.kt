/*
 * Remote config settings block that sets the minimum fetch interval to zero seconds, so fetches
 * are never throttled.
 */
package de.br.radio.data.api

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object FetchImmediatelySettings : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        settings.setMinimumFetchIntervalInSeconds(0L)
    }
}
