/*
 * Translates controller playback callbacks into AudioPlayerManager updates, acting on state,
 * position and playing changes and ignoring the rest.
 */
package app.cast.player;

import android.os.Bundle;

import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.PlaybackState;

/**
 * Listener forwarding playback events to the player.
 *
 */

public final class PlaybackListenerAdapter implements PlaybackListener {

    public final AudioPlayerManager player;

    public PlaybackListenerAdapter(AudioPlayerManager player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(PlaybackState playbackState) {
        // Metadata is refreshed before notifyStateChanged runs, then the media button count is
        // reset.
        player.updateMetadata();
        player.notifyStateChanged();
        player.resetMediaButtonCount();
    }

    @Override
    public void onPlaybackFinished() {
        // ignore
    }

    @Override
    public void onMediaChanged(String mediaUri) {
        // ignore
    }

    @Override
    public void onError(String errorMessage) {
        // ignore
    }

    @Override
    public void onPositionChanged(int position, int duration) {
        player.notifyPosition(position, duration);
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        // ignore
    }

    @Override
    public void onStatusChanged(boolean playWhenReady, boolean isPlaying) {
        // Reached through the default onPlayingChanged; after notifying, the current player is
        // released and positionUpdater is cleared.
        player.notifyPlayingChanged(playWhenReady, isPlaying);
        player.getCurrentPlayer().release();
        player.positionUpdater = null;
    }
}
