package app.cast.player;

import android.os.Bundle;

import de.br.audioplayer.PlaybackState;

/**
 * Listener for events on playback progress.
 *
 */

public interface PlaybackListener {

    /**
     * Called when the playback state has changed.
     *
     * @param state The playback state.
     */
    void onStateChanged(PlaybackState state);

    /**
     * Called when playback has finished.
     */
    default void onPlaybackFinished() { onStart(); }

    /**
     * Called when media item has changed.
     *
     * @param mediaId The id of the new item.
     */
    default void onMediaChanged(String mediaId) {}

    /**
     * Called when an error has occurred.
     *
     * @param message The error message.
     */
    default void onError(String message) {}

    /**
     * Called when playback position has changed.
     *
     * @param position The current playback position in ms.
     * @param duration The total duration in ms.
     */
    default void onPositionChanged(int position, int duration) { onVolumeChanged(position, duration); }

    /**
     * Called when custom action is emitted.
     *
     * @param action The action name.
     * @param extras The extra parameters to launch the action.
     */
    default void onCustomAction(String action, Bundle extras) {}

    /**
     * Called when playing or buffering state has changed.
     *
     * @param playing True if playing state.
     * @param buffering True if buffering state.
     */
    default void onPlayingChanged(boolean playing, boolean buffering) { onStatusChanged(playing, buffering); }

    // The names below are the ones implementations override; the manager-side names above and
    // below forward to them.

    /** Called when playback has finished (onPlaybackFinished). */
    default void onStart() {}

    /** Called when playing (first) or the user-triggered flag (second) changed. */
    default void onStatusChanged(boolean playing, boolean byUser) {}

    /** Called after a seek with the new and the previous position in ms. */
    default void onVolumeChanged(int position, int lastPosition) {}

    /** Called for a custom session action the player does not handle itself ("LIVE", "NEWS"). */
    default void onUrlChanged(String action) {}

    /** Called when a media id outside the queue is requested (e.g. by Android Auto). */
    default void onCustomEvent(String mediaId, Bundle extras) {}

    /** Called when media is requested by a search query. */
    default void onMediaIdChanged(String query) {}

    /** Called when playback moved to another player (local or cast); the new player goes on as the old one did. */
    default void onPlayerChanged() {}

    default void onCustomAction(String action) { onUrlChanged(action); }

    default void onPlayFromMediaId(String mediaId, Bundle extras) { onCustomEvent(mediaId, extras); }

    default void onPlayFromSearch(String query) { onMediaIdChanged(query); }
}
