package app.repository

import de.br.radio.data.repository.impl.TrackingConfigRepositoryImpl
import de.br.radio.tracking.domain.entity.TrackingConfig

/** What the application reads of the tracking-config repository: the current config. */
class RepositoryAdapter(private val repository: TrackingConfigRepositoryImpl) {
    val trackingConfig: TrackingConfig get() = repository.trackingConfig
}
