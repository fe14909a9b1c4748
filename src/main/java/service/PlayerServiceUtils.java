package service;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.AudioPlayerService;

/** Helpers around the player's foreground service. */
public final class PlayerServiceUtils {
    private PlayerServiceUtils() {}

    /** Starts the service again when it was destroyed while the manager still wants to play. */
    public static void restartPlayerServiceIfNeeded(Context context, AudioPlayerManager manager) {
        if (context == null || manager == null) {
            return;
        }
        if (manager.hasMediaSession() && manager.playbackStateBuilder.playWhenReady && manager.playQueue.hasCurrent()) {
            ContextCompat.startForegroundService(context, new Intent(context, AudioPlayerService.class));
        }
    }
}
