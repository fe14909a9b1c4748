/*
 * Immutable data holder for one story item: head and sub text with colour strings, button text,
 * icon and link, a video flag with duration, alignment and a media url. Most fields are nullable,
 * so readers must handle absent values.
 */
package app.story

import androidx.compose.ui.Alignment

public data class Story
public constructor(
    public val id: String,
    public val headText: String?,
    public val headTextColor: String?,
    public val headTextBackgroundColor: String?,
    public val subText: String?,
    public val subTextColor: String?,
    public val subTextBackgroundColor: String?,
    public val hasLink: Boolean,
    public val buttonText: String?,
    public val buttonTeaserText: String?,
    public val buttonContentDescription: String?,
    public val buttonIconUrl: String?,
    public val buttonLink: String?,
    public val isVideo: Boolean,
    public val duration: Long,
    public val contentDescription: String?,
    public val textAlignment: Alignment?,
    public val url: String?,
)
