/*
 * Holds one story screen's display data: a required id plus optional button, head text, sub text,
 * colour, alignment, video and image strings, each null when not given.
 */
package de.dradefen.audiothek.radio.migration.stories.data.model

import androidx.annotation.Keep

@Keep
data class Screen(
    val id: String,
    val buttonContentDescription: String? = null,
    val buttonIconUrl: String? = null,
    val buttonLink: String? = null,
    val buttonTeaserText: String? = null,
    val buttonText: String? = null,
    val contentDescription: String? = null,
    val headText: String? = null,
    val headTextColor: String? = null,
    val headTextBackgroundColor: String? = null,
    val subText: String? = null,
    val subTextColor: String? = null,
    val subTextBackgroundColor: String? = null,
    val textAlignment: String? = null,
    val videoUrl: String? = null,
    val imageUrl: String? = null
)
