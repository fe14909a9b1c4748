/*
 * An overview banner, per-station banners, an app-disabled flag and reshow delay in seconds.
 */
package de.br.radio.migration

import androidx.annotation.Keep

@Keep
data class MigrationBanner(
    val overview: BannerData,
    val stations: List<BannerData>,
    val isAppDisabled: Boolean,
    val reshowSeconds: Int
)
