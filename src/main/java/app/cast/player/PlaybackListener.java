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
    void onPlaybackFinished();

    /**
     * Called when media item has changed.
     *
     * @param mediaId The id of the new item.
     */
    void onMediaChanged(String mediaId);

    /**
     * Called when an error has occurred.
     *
     * @param message The error message.
     */
    void onError(String message);

    /**
     * Called when playback position has changed.
     *
     * @param position The current playback position in ms.
     * @param duration The total duration in ms.
     */
    void onPositionChanged(int position, int duration);

    /**
     * Called when custom action is emitted.
     *
     * @param action The action name.
     * @param extras The extra parameters to launch the action.
     */
    void onCustomAction(String action, Bundle extras);

    /**
     * Called when playing or buffering state has changed.
     *
     * @param playing True if playing state.
     * @param buffering True if buffering state.
     */
    void onPlayingChanged(boolean playing, boolean buffering);
}
