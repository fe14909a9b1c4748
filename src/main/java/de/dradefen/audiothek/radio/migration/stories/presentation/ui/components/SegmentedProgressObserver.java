/*
 * Forwards each lifecycle event of its owner to one handler, handleLifecycleEvent, on the
 * segmented progress bar's effect class. The event travels together with the captured coroutine
 * scope, the four state values, the tracker and the story id. The class keeps nothing but those
 * captured values, so all behavior lives in that handler.
 */
package de.dradefen.audiothek.radio.migration.stories.presentation.ui.components;

import androidx.compose.runtime.U0_2;
import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.e0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.x;

import tracking.IdGetter;

public final class SegmentedProgressObserver implements LifecycleEventObserver {
    /**
     * Every argument is stored in a final field, so a new observer is needed whenever any of them
     * changes.
     */
    public SegmentedProgressObserver(x scope, c0_2 progress, c0_2 duration, e0_2 isPlaying, U0_2 loadingState, IdGetter progressTracker, String storyId) {
        this.scope = scope;
        this.progress = progress;
        this.duration = duration;
        this.isPlaying = isPlaying;
        this.loadingState = loadingState;
        this.progressTracker = progressTracker;
        this.storyId = storyId;
    }

    public final x scope;
    public final c0_2 progress;
    public final c0_2 duration;
    public final e0_2 isPlaying;
    public final U0_2 loadingState;
    public final IdGetter progressTracker;
    public final String storyId;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The captured values are passed in constructor order ahead of source and event, and this
        // order must stay in step with the handler's parameters.
        SegmentedProgressBarKt$SegmentedProgressBar$5.handleLifecycleEvent(this.scope, this.progress, this.duration, this.isPlaying, this.loadingState, this.progressTracker, this.storyId, source, event);
    }
}
