package de.br.radio.tracking.domain.entity

import serialization.JsonField

data class TrackingConfig(
    @field:JsonField("site") val site: Int,
    @field:JsonField("collectDomain") val collectionDomain: String,
    @field:JsonField("crashDetection") val enableCrashDetection: Boolean
) {
    companion object {
        val DEFAULT = TrackingConfig(
            site = 596277,
            collectionDomain = "pa.tracking.example",
            enableCrashDetection = true
        )
    }
}
