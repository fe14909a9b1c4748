/*
 * Stops playback through PlayerManager on any broadcast, with AppWidget as the source view; the
 * intent's contents are not read.
 */
package de.br.radio.audio.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.br.radio.audio.player.PlayerManager;
import de.br.radio.tracking.TrackingMeta;

public final class PlayerStopReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // With a null context the broadcast is ignored.
        if (context != null) {
            PlayerManager manager = PlayerManager.INSTANCE;
            PlayerManager.stop(TrackingMeta.SourceView.AppWidget);
        }
    }
}
