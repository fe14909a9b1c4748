/*
 * One banner's text, button label, action URL and enabled flag.
 */
package de.br.radio.migration

import androidx.annotation.Keep

@Keep
data class BannerData(
    val id: String? = null,
    val text: String,
    val buttonText: String,
    val enabled: Boolean,
    val actionUrl: String
)
