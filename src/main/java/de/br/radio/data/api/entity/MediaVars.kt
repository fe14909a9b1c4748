/*
 * Holds one JSON object of media variables, which Gson reads into seven plain string fields.
 */
package de.br.radio.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson matches each field by its annotation string, not the property name; the keys mix snake_case
 * and camelCase, so copy them exactly.
 */
data class MediaVars(
    @SerializedName("clip_id") val clipId: String,
    @SerializedName("broadcast_service") val broadcastService: String,
    @SerializedName("broadcast_series") val broadcastSeries: String,
    @SerializedName("external_id") val externalId: String,
    @SerializedName("mediaType") val mediaType: String,
    @SerializedName("broadcastMode") val broadcastMode: String,
    @SerializedName("parent_id") val parentId: String)
