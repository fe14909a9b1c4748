/*
 * Cast listener that turns application status, active input and application metadata changes into
 * a position update on the given AudioPlayerManager.
 */
package app.cast.player;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;

import de.br.audioplayer.AudioPlayerManager;

/**
 * Cast controller event listener.
 *
 */

public final class CastListener extends Cast.Listener {

    public final AudioPlayerManager player;

    public CastListener(AudioPlayerManager player) {
        this.player = player;
    }

    @Override
    public final void onApplicationStatusChanged() {
        player.postPositionUpdate();
    }

    /**
     * The input state value n is ignored, so every change triggers the same update.
     */
    @Override
    public final void onActiveInputStateChanged(int n) {
        player.postPositionUpdate();
    }

    @Override
    public final void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        player.postPositionUpdate();
    }
}
