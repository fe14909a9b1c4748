/*
 * Draws the action button's inner row: the icon painter at the theme's icon size, a gap of the
 * theme's width, then the button text in the theme's onPrimary colour and body2 style. Items start
 * at the leading edge and are centred vertically.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.StoriesTheme

/**
 * Content of the action button: the icon followed by the button text.
 */
@Composable
internal fun ActionButtonContent(
    modifier: Modifier,
    buttonIcon: Painter,
    iconContentDescription: String?,
    buttonText: String,
) {
    // The theme's vertical padding is chained after the caller's modifier, so it sits inside any
    // size or background the caller set.
    Row(
        modifier = modifier
            .padding(vertical = StoriesTheme.sizes.buttonVerticalPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // A null iconContentDescription leaves the icon without an accessibility description.
        Image(
            painter = buttonIcon,
            contentDescription = iconContentDescription,
            modifier = Modifier.size(StoriesTheme.sizes.iconSize)
        )

        Spacer(modifier = Modifier.width(StoriesTheme.sizes.iconSpacing))
        Text(
            text = buttonText,
            color = StoriesTheme.colors.onPrimary,
            style = StoriesTheme.typography.body2
        )

    }
}
