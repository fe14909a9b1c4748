package de.br.radio.migration

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Diese Klasse ist dafür verantwortlich, die Remote Konfiguration von Firebase abzurufen.
 **/
class MigrationBannerRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig
) {
    init {
        // A fetch starts as soon as the provider is constructed.
        updateRemoteConfig()
    }
    fun updateRemoteConfig() {
        // Within 3600 seconds of the last fetch, cached values are used instead of a network
        // fetch.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()

        remoteConfig.setConfigSettingsAsync(configSettings)
        // The completion result is not read here.
        remoteConfig.fetchAndActivate().addOnCompleteListener{
        }
    }

}
