/*
 * Draws a full-width loading panel in the theme's primary color, with a tinted logo and a progress
 * spinner centered on top of each other. Colors, paddings and the stroke width all come from
 * StoriesTheme, so the look follows whatever StoryTheme provides above this call.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import de.dradefen.audiothek.radio.migration.stories.R
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoriesTheme

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // Only the width is filled, so the panel's height comes from its taller child. Center
    // alignment lays the spinner over the logo rather than beside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = StoriesTheme.colors.primary),
        contentAlignment = Alignment.Center,
    ) {
        val imageModifier = Modifier.padding(all = StoriesTheme.dimensions.sizes.xSmall)
        // The logo is decorative, so it has no content description. The onPrimary tint keeps it
        // readable on the primary background.
        Image(
            painter = painterResource(id = R.drawable.ic_ard_logo),
            contentDescription = null,
            modifier = imageModifier,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(StoriesTheme.colors.onPrimary),
        )
        // The spinner gets xLarge padding while the logo gets xSmall, which sets the two sizes
        // apart. scale(.75f) shrinks only the drawing, not the measured size. The track is the
        // same onPrimary color at half alpha.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(all = StoriesTheme.dimensions.sizes.xLarge)
                .scale(.75f),
            color = StoriesTheme.colors.onPrimary,
            trackColor = StoriesTheme.colors.onPrimary.copy(alpha = 0.5f),
            strokeWidth = StoriesTheme.dimensions.strokes.regular
        )
    }
}
