/*
 * Extends CastPlayer so that restartOrStop follows the play queue of the given manager. It moves
 * to the next queued item when skipping allows, and otherwise pauses, rewinds and resets the
 * queue.
 */
package app.cast.player;

import android.content.Context;

import com.google.android.gms.cast.framework.SessionManager;

import cast.audio.CastPlayer;

import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.PlaybackState;

import queue.PlayQueue;

/**
 * Subclass of {@link CastPlayer} overriding {@link #restartOrStop()}
 */

public final class QueueCastPlayer extends CastPlayer {

    public final AudioPlayerManager audioPlayer2;

    public QueueCastPlayer(Context context, PlaybackState playbackState, SessionManager sessionManager, AudioPlayerManager player) {
        super(context, playbackState, sessionManager);
        this.audioPlayer2 = player;
    }

    @Override
    public final void restartOrStop() {
        PlayQueue playQueue = this.audioPlayer2.playQueue;
        boolean isSkipable = playQueue.isSkippingEnabled();
        if (isSkipable && playQueue.hasNext()) {
            // The cast player is rewound to 0 before skipForward(true); if skipping throws, it
            // falls back to pause, rewind and queue reset.
            try {
                this.seekTo(0);
                this.audioPlayer2.skipForward(true);
            } catch (Exception e) {
                this.pause();
                this.seekTo(0);
                playQueue.reset();
            }
        } else if (playQueue.getCurrentItem() != null) {
            this.pause();
            this.seekTo(0);
            playQueue.reset();
        }
    }
}
