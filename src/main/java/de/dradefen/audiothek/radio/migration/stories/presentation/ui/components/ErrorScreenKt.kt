/*
 * Shows a full-screen error state: a warning icon, a title and body text stacked in a column, plus
 * a retry button in a separate layer. Both children of the outer Box are centred independently, so
 * the column's position depends only on its own height, while the button is anchored to the lower
 * edge of a half-size centred region.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.dradefen.audiothek.radio.migration.stories.R
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.ComponentSizes
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.Sizes
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.theme.Theme

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {}
) {
    // The column and the half-size box are drawn on top of each other in declaration order, so the
    // button draws above the column.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Theme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = stringResource(R.string.error_icon_content_description),
                modifier = Modifier.size(ComponentSizes.iconSize),
                tint = Theme.colorScheme.onBackground
            )

            Spacer(modifier = Modifier.height(Sizes.smlDimens))

            // Filling the width lets TextAlign.Center centre the title across the column, not just
            // within its own text width.
            Text(
                text = stringResource(R.string.error_title),
                color = Theme.colorScheme.onBackground,
                textAlign = TextAlign.Center,
                style = Theme.typography.headlineLarge,
                modifier = Modifier.fillMaxWidth()
            )

            // Also fills the width but sets no textAlign, so the body uses start alignment.
            Text(
                text = stringResource(R.string.error_screen_text),
                style = Theme.typography.bodyLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Sizes.smlDimens)
            )
        }

        // Half the screen's width and height, centred: on an 800 dp tall screen it spans 200 to
        // 600 dp, and the button sits just above 600 dp.
        Box(
            modifier = Modifier
                .fillMaxSize(0.5f),
            contentAlignment = Alignment.BottomCenter
        ) {
            // With the default onRetry the button still shows and accepts taps, but nothing
            // happens.
            Button(
                onClick = { onRetry() },
                modifier = Modifier
                    .padding(vertical = Sizes.smlDimens),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Theme.colorScheme.onBackground
                )
            ) {
                Text(
                    text = stringResource(R.string.error_retry_action),
                    style = Theme.typography.labelLarge,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
