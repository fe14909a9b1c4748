/*
 * Holds one JSON object of page variables, which Gson reads into ten string fields; two keys,
 * broadcast_service and broadcast_series, match those in MediaVars.
 */
package de.br.radio.data.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Properties can be renamed freely because Gson reads the annotation strings, so topLine still
 * maps to the all-lowercase key topline.
 */
data class PageVars(
    @SerializedName("scope") val scope: String,
    @SerializedName("broadcast_service") val broadcastService: String,
    @SerializedName("page_id") val pageId: String,
    @SerializedName("generic_id") val genericId: String,
    @SerializedName("content_type") val contentType: String,
    @SerializedName("programme") val programme: String,
    @SerializedName("broadcast_series") val broadcastSeries: String,
    @SerializedName("topline") val topLine: String,
    @SerializedName("title") val title: String,
    @SerializedName("date") val date: String)
