package app.cast.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.g_2;

import de.br.audioplayer.AudioPlayerService;

import h0.B_2;
import h0.C_2;
import h0.y;

/**
 * Listener on the media session callback to provide latest notifications.
 *
 */

public final class MediaSessionCallback extends g_2 {

    public final AudioPlayerService service;

    /**
     * Throttle state for b(). 0 means nothing has been posted yet.
     */
    public long lastUpdateTime = 0;
    public int lastPlaybackState = 0;

    public MediaSessionCallback(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public final void a(MediaMetadataCompat metadata) {
        // Metadata is stored even when null, but a notification is posted only for non-null
        // metadata while playWhenReady is set.
        if (!service.manager.hasMediaSession()) {
            return;
        }
        service.metadata = metadata;
        if (metadata != null && service.manager.hasMediaSession() && service.playbackState.playWhenReady) {
            Notification notification = service.buildNotification();
            Context context = service.notificationHelper.context;
            C_2 notificationManagerCompat = new C_2(context);
            BaseBundle extras = notification.extras;
            NotificationManager notificationManager = notificationManagerCompat.b;
            // Post via the side channel if the notification asks for it
            if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
                y task = new y(context.getPackageName(), notification);
                // Created lazily under the shared lock, so concurrent callers end up with a single
                // instance.
                synchronized (C_2.f) {
                    if (C_2.g == null) {
                        C_2.g = new B_2(context.getApplicationContext());
                    }
                    C_2.g.d_3.obtainMessage(0, task).sendToTarget();
                }
                // After handing the notification to the side channel, id 42 is cancelled locally
                // so it is not shown twice. Both methods must use the same id.
                notificationManager.cancel(null, 42);
            } else {
                notificationManager.notify(null, 42, notification);
            }
        }
    }

    @Override
    public final void b(PlaybackStateCompat playbackState) {
        if (!service.manager.hasMediaSession()) {
            return;
        }
        // Limit notification updates
        if (!service.manager.isLive() && playbackState.c == lastPlaybackState && System.currentTimeMillis() - lastUpdateTime <= 3000) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        if (service.metadata == null) {
            // Resetting to 0 lets the next non-zero state pass the throttle.
            lastPlaybackState = 0;
            service.stopForegroundAndUnregister();
            return;
        }
        lastPlaybackState = playbackState.c;
        Notification notification = service.buildNotification();
        Context context = service.notificationHelper.context;
        C_2 notificationManagerCompat = new C_2(context);
        BaseBundle extras = notification.extras;
        NotificationManager notificationManager = notificationManagerCompat.b;
        // Post via the side channel if the notification asks for it
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            y task = new y(context.getPackageName(), notification);
            synchronized (C_2.f) {
                if (C_2.g == null) {
                    C_2.g = new B_2(context.getApplicationContext());
                }
                C_2.g.d_3.obtainMessage(0, task).sendToTarget();
            }
            notificationManager.cancel(null, 42);
        } else {
            notificationManager.notify(null, 42, notification);
        }
        if (service.playbackState.playWhenReady) {
            // Foreground only while playWhenReady. stopForeground(false) leaves the notification
            // in place.
            service.startForegroundSafely(notification);
        } else {
            service.stopForeground(false);
        }
    }
}
