/*
 * Keeps the player service's notification and foreground state in step with the media session.
 * Metadata changes are stored on the service and, while playback is meant to run, reposted as
 * notification 42. Playback-state changes are throttled, then either post the notification and
 * enter or leave the foreground, or stop the foreground when no metadata is known.
 */
package app.cast.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationManagerCompat;

import de.br.audioplayer.AudioPlayerService;

/**
 * Listener on the media session callback to provide latest notifications.
 *
 */

public final class MediaSessionCallback extends MediaControllerCompat.Callback {

    public final AudioPlayerService service;

    /**
     * Throttle state for onPlaybackStateChanged. 0 means nothing has been posted yet.
     */
    public long lastUpdateTime = 0;
    /**
     * Last posted session state; reset to 0 when the foreground is stopped for lack of metadata.
     */
    public int lastPlaybackState = 0;

    public MediaSessionCallback(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void onMetadataChanged(MediaMetadataCompat metadata) {
        if (!service.manager.hasMediaSession()) {
            return;
        }
        service.metadata = metadata;
        if (metadata != null && service.manager.hasMediaSession() && service.playbackState.playWhenReady) {
            Notification notification = service.buildNotification();
            Context context = service.notificationHelper.appContext;
            // Same id 42 as startForeground, so this replaces the service's notification.
            NotificationManagerCompat.from(context).notify(42, notification);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
        if (!service.manager.hasMediaSession()) {
            return;
        }
        // Limit notification updates
        if (!service.manager.isLive() && playbackState.getState() == lastPlaybackState && System.currentTimeMillis() - lastUpdateTime <= 3000) {
            return;
        }
        // The timestamp is set before the metadata check, so the stop path also starts a new 3 s
        // window.
        lastUpdateTime = System.currentTimeMillis();
        if (service.metadata == null) {
            lastPlaybackState = 0;
            service.stopForegroundAndUnregister();
            return;
        }
        lastPlaybackState = playbackState.getState();
        Notification notification = service.buildNotification();
        Context context = service.notificationHelper.appContext;
        NotificationManagerCompat.from(context).notify(42, notification);
        if (service.playbackState.playWhenReady) {
            service.startForegroundSafely(notification);
        } else {
            // Passing false keeps the notification shown while leaving the foreground.
            service.stopForeground(false);
        }
    }
}
