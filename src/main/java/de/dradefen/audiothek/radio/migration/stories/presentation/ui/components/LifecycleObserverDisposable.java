/*
 * Undoes a lifecycle-bound video setup when its effect is disposed. dispose first detaches the
 * observer from the owner's lifecycle and then asks the StoryViewModel to reset the player for the
 * captured story.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

import app.story.Story;

import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public LifecycleObserverDisposable(LifecycleOwner lifecycleOwner, VideoPlayerObserver observer, StoryViewModel controller, Story playbackState) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
        this.controller = controller;
        this.playbackState = playbackState;
    }

    public final LifecycleOwner lifecycleOwner;
    public final VideoPlayerObserver observer;
    public final StoryViewModel controller;
    public final Story playbackState;

    @Override
    public final void dispose() {
        // The observer is removed before the reset so that no lifecycle event reaches it after the
        // player is reset.
        this.lifecycleOwner.getLifecycle().removeObserver(this.observer);
        this.controller.resetPlayer(this.playbackState);
    }
}
