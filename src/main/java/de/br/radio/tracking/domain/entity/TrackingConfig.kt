/*
 * Holds the tracking site id, the collection domain and the crash-detection switch, with the Gson
 * JSON names each field is read from.
 */
package de.br.radio.tracking.domain.entity

import com.google.gson.annotations.SerializedName

data class TrackingConfig(
    @field:SerializedName("site") val site: Int,
    @field:SerializedName("collectDomain") val collectionDomain: String,
    @field:SerializedName("crashDetection") val enableCrashDetection: Boolean
) {
    companion object {
        /**
         * Fixed built-in values, available without parsing any JSON.
         */
        val DEFAULT = TrackingConfig(
            site = 596277,
            collectionDomain = "pa.tracking.example",
            enableCrashDetection = true
        )
    }
}
