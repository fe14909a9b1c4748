package de.br.radio.migration

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Diese Klasse ist dafür verantwortlich, die Remote Konfiguration von Firebase abzurufen.
 **/
class MigrationBannerRemoteConfig(
    private val remoteConfig: FirebaseRemoteConfig,
    private val onBannerConfig: (String) -> Unit = {}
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
        // A successful fetch hands the banner JSON on; an empty value keeps the stored banner.
        remoteConfig.fetchAndActivate().addOnCompleteListener{
            val json = remoteConfig.getString(KEY)
            if (it.isSuccessful && json.isNotBlank()) {
                onBannerConfig(json)
            }
        }
    }

    companion object {
        /** The remote-config key of the banner JSON; its in-app default is R.string.migration_banner_default. */
        const val KEY = "migration_banner"
    }
}
