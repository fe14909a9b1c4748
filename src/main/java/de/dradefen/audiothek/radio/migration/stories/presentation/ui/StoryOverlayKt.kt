/*
 * Lays out a story page's overlay: an optional action button stacked over the story's styled text
 * inside one Box. The button appears only when the story has a link and a teaser is requested. Its
 * badge, text, icon and icon description fall back to bundled resources when the story leaves them
 * null. It is enabled only on the last page, gets the story state, and passes its bounds to the
 * caller's setButtonBounds. The zIndex values 20 and 15 make the button draw above the text.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.zIndex

import coil.compose.rememberAsyncImagePainter

import de.dradefen.audiothek.radio.migration.stories.R
import de.dradefen.audiothek.radio.migration.stories.domain.StoryState
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.ActionButton
import de.dradefen.audiothek.radio.migration.stories.presentation.ui.components.StyledText

import app.story.Story

/**
 * A [Box] with the action button, such as the playstore link button, above the story text.
 */
@Composable
fun StoryOverlay(
    modifier: Modifier = Modifier,
    story: Story,
    hasButtonTeaser: Boolean,
    isLastPage: Boolean,
    storyState: StoryState,
    setButtonBounds: (Rect) -> Unit,
    contentModifier: Modifier = Modifier
) {
    // Read here during composition so the click action can hold the context, because composition
    // locals cannot be read later inside a click callback.
    val context = LocalContext.current

    Box(
        modifier = modifier
    ) {
        // Both flags must be true. Otherwise only the text is drawn, and setButtonBounds is never
        // handed on from here.
        if (story.hasLink && hasButtonTeaser) {
            ActionButton(
                badge = story.buttonTeaserText ?: stringResource(R.string.playstore_button_teaser_default),
                buttonText = story.buttonText ?: stringResource(R.string.playstore_button_text_default),
                buttonIcon = story.buttonIconUrl.takeIf { !it.isNullOrEmpty() }?.let {
                    // A null or empty URL fails the takeIf check and yields null, so the icon
                    // falls back to the bundled Play Store drawable instead of a remote load.
                    rememberAsyncImagePainter(it)
                } ?: rememberAsyncImagePainter(R.drawable.ic_google_play_store),
                iconContentDescription = story.buttonContentDescription ?: stringResource(R.string.play_store_icon),
                enabled = isLastPage,
                domainModel = storyState,
                setButtonBounds = remember(setButtonBounds) {
                    // Keyed on setButtonBounds, so the same listener instance survives
                    // recompositions and is rebuilt only when the caller passes a different
                    // callback.
                    ButtonBoundsListener(setButtonBounds)
                },
                onClick = OpenAppAction(context, story),
                modifier = Modifier.zIndex(20F)
            )
        }

        StyledText(
            modifier = contentModifier.zIndex(15F),
            title = story.headText,
            head = story.headTextColor,
            text = story.headTextBackgroundColor,
            caption = story.subText,
            picture = story.subTextColor,
            video = story.subTextBackgroundColor,
            alignment = story.textAlignment,
        )
    }
}
