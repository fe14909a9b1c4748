/*
 * One config entry: a supported version range, an update-state condition, a store app id and its
 * screens, each of which may be null.
 */
package de.dradefen.audiothek.radio.migration.stories.data.model

import androidx.annotation.Keep

@Keep
data class Config(
    val supportedMinVersion: String? = null,
    val supportedMaxVersion: String? = null,
    val showOnTargetAppUpdateState: String? = null,
    val storeKitAppId: String? = null,
    val screens: List<Screen>? = null,
)
