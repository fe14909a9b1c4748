/*
 * Bundles the application context, a PlaybackActionFactory bound to that context, and one
 * immutable stop broadcast to RemoteControlReceiver with the STOP_SERVICE action.
 * AudioPlayerService creates one per onCreate, uses stopIntent as the notification's delete
 * intent, sends it from onTaskRemoved and builds every button through actionFactory.
 */
package de.br.audioplayer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class NotificationHelper {

    public final PlaybackActionFactory actionFactory;
    public final PendingIntent stopIntent;
    public final Context appContext;

    public NotificationHelper(AudioPlayerService service) {
        this.appContext = service.getApplicationContext();

        final Context appContext = this.appContext.getApplicationContext();
        final PlaybackActionFactory factory = new PlaybackActionFactory();
        factory.context = appContext.getApplicationContext();
        this.actionFactory = factory;

        final Intent deleteIntent = new Intent("de.br.audioplayer.STOP_SERVICE", null, this.appContext,
                AudioPlayerManager.RemoteControlReceiver.class);
        this.stopIntent = PendingIntent.getBroadcast(this.appContext.getApplicationContext(), 0,
                deleteIntent, PendingIntent.FLAG_IMMUTABLE);
    }
}
