/*
 * Top-level wrapper around the migration banner, kept by @Keep under shrinking.
 */
package de.br.radio.migration

import androidx.annotation.Keep

@Keep
data class MigrationBannerConfig(
    val migrationBanner: MigrationBanner
)
