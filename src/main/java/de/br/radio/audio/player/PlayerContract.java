package de.br.radio.audio.player;

import de.br.radio.tracking.TrackingMeta;
import de.br.radio.tracking.domain.entity.Tracking;

/**
 * What the tracking adapters and the UI need of a player: its state and the transport actions.
 */
public interface PlayerContract {
    boolean isPlayingStation(String stationId);

    boolean isPlaying();

    void pause(TrackingMeta.SourceView sourceView);

    void resume(TrackingMeta.SourceView sourceView);

    void skip(boolean isForward, TrackingMeta.SourceView sourceView);

    void seekTo(long location, TrackingMeta.SourceView sourceView, Tracking.MediaAction action);

    void seekToLive(TrackingMeta.SourceView sourceView);
}
