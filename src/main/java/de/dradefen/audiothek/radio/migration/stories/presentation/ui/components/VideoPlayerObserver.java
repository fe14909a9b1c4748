/*
 * Passes each lifecycle event, along with the captured StoryViewModel, story and play-when-ready
 * flag, to a single handler, onLifecycleEvent, which decides what the video player does.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.story.Story;

import de.dradefen.audiothek.radio.migration.stories.presentation.StoryViewModel;

public final class VideoPlayerObserver implements LifecycleEventObserver {
    public VideoPlayerObserver(StoryViewModel controller, Story playbackState, boolean playWhenReady) {
        this.controller = controller;
        this.playbackState = playbackState;
        // The flag is fixed when the observer is built, so a different playWhenReady needs a new
        // observer.
        this.playWhenReady = playWhenReady;
    }

    public final StoryViewModel controller;
    public final Story playbackState;
    public final boolean playWhenReady;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        VideoPlayerKt$VideoPlayer$2.onLifecycleEvent(this.controller, this.playbackState, this.playWhenReady, source, event);
    }
}
