/*
 * Stores a non-null TrackingConfig as JSON under the pianoConfig key in the repository's shared
 * preferences. A null config writes nothing.
 */
package de.br.radio.data.repository.impl

import de.br.radio.tracking.domain.entity.TrackingConfig

internal class TrackingConfigPersister(val repository: TrackingConfigRepositoryImpl) :
    (TrackingConfig?) -> Unit {

    override fun invoke(item: TrackingConfig?) {
        item?.let { config ->
            repository.storageProvider.run {
                // apply() writes to disk in the background and reports no failure.
                sharedPref.value.edit().putString(
                    "pianoConfig",
                    gson.value.toJson(config)
                ).apply()
            }
        }
    }
}
