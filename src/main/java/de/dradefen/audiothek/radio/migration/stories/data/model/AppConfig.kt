/*
 * Top-level config payload with a version and a list of Config entries, both optional.
 */
package de.dradefen.audiothek.radio.migration.stories.data.model

import androidx.annotation.Keep

@Keep
data class AppConfig(
    val version: String? = null,
    val config: List<Config>? = null,
)
