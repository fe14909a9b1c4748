/*
 * Preview of the action button with the bundled defaults: the default teaser and button strings,
 * the Play Store icon and its description.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.dradefen.audiothek.radio.migration.stories.R
import de.dradefen.audiothek.radio.migration.stories.domain.EndedState

@Preview
@Composable
private fun PreviewActionableButton_PlayStore() {
    // The button is enabled and given EndedState, the values StoryOverlay passes on the last page
    // once the story has ended. Bounds and clicks go to objects that do nothing.
    ActionButton(
        badge = stringResource(R.string.playstore_button_teaser_default),
        buttonText = stringResource(R.string.playstore_button_text_default),
        buttonIcon = painterResource(R.drawable.ic_google_play_store),
        iconContentDescription = stringResource(R.string.play_store_icon),
        enabled = true,
        domainModel = EndedState,
        setButtonBounds = PreviewPlayStoreBoundsCallback,
        onClick = PreviewPlayStoreClick
    )
}
