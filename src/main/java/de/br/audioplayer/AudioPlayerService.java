/*
 * Runs a foreground Android service that keeps an ongoing media notification in step with the
 * shared AudioPlayerManager singleton. onCreate wires the notification helper, the manager and the
 * manager's playback-state object, then goes to the foreground. onStartCommand rebuilds the
 * notification with the media session's metadata and registers the session callback on its
 * controller. buildNotification derives title, text, buttons, compact-view indices, session token,
 * artwork and colour from these shared fields, so they must be set before it runs. Teardown
 * unregisters that callback and drops the foreground notification posted under id 42.
 */
package de.br.audioplayer;

import queue.PlayQueue;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import service.PlayerServiceUtils;

import app.cast.player.BitmapProvider;
import app.cast.player.MediaSessionCallback;

import media.MediaItem;
import media.MediaRequest;

import androidx.media.app.NotificationCompat.MediaStyle;

public class AudioPlayerService extends Service
{
    public AudioPlayerManager manager;
    public NotificationHelper notificationHelper;
    /**
     * Holds the manager's own PlaybackState object rather than a copy, so changes made to that
     * object show up in the next buildNotification without reassignment.
     */
    public PlaybackState playbackState;
    /**
     * Null until onStartCommand reads it from the session controller; buildNotification then falls
     * back to an empty title and an empty artist line.
     */
    public MediaMetadataCompat metadata;
    public final MediaSessionCallback controllerCallback;

    public AudioPlayerService()
    {
        // One callback per service instance, so the object registered in onStartCommand is the
        // same one stopForegroundAndUnregister removes.
        controllerCallback = new MediaSessionCallback(this);
    }

    @Override
    public final IBinder onBind(Intent intent)
    {
        // Returning null means clients cannot bind; the service is driven only through start
        // commands.
        return null;
    }

    /**
     * Dereferences the helper, manager and playback state without null checks, so it must run
     * after onCreate has set them.
     */
    public final Notification buildNotification()
    {
        NotificationHelper helper = notificationHelper;
        MediaMetadataCompat meta = metadata;
        PlaybackState state = playbackState;
        AudioPlayerManager manager = this.manager;
        PlayQueue queue = manager.playQueue;
        AudioType type = manager.getAudioType();
        BitmapProvider provider = manager.getMetadataProvider();
        MediaRequest request = manager.getPlayerConfig();
        boolean positionLive = manager.isPositionLive();
        String str = "";
        String title = meta == null ? str : meta.getString("android.media.metadata.TITLE");

        // An error message wins over the loading text, the loading text appears only when the
        // request's loading flag is set, and either one replaces the artist line.
        String error = null;
        if (state.isError()) {
            error = state.errorMessage(helper.appContext);
        } else if (state.isLoading() && request.loading) {
            error = helper.appContext.getString(R.string.player_loading);
        }

        String text = TextUtils.isEmpty(error) ? (meta != null ? meta.getString("android.media.metadata.ARTIST") : str) : error;
        String subText = meta == null ? null : meta.getString("android.media.metadata.DISPLAY_SUBTITLE");
        // Runs on every build; creating a channel whose id already exists does not add a second
        // one, and the low importance with no sound, lights or vibration keeps updates quiet.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelName = request.channelName != null ? request.channelName : "Audio";
            NotificationChannel channel = new NotificationChannel("br_audio_player", channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            NotificationManager systemService = (NotificationManager) helper.appContext.getSystemService("notification");
            if (systemService != null) {
                systemService.createNotificationChannel(channel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.appContext, "br_audio_player");
        builder.setContentTitle(title);
        builder.setContentText(text);
        String actCls = request.activityClassName;
        PendingIntent contentIntent;
        if (actCls != null) {
            Intent activityIntent = new Intent();
            activityIntent.setClassName(helper.appContext.getPackageName(), actCls);
            String activityAction = request.activityAction;
            if (activityAction != null) {
                activityIntent.setAction(activityAction);
            }
            // The request code is the current time truncated to int, so each build asks for a
            // fresh PendingIntent instead of matching one from an earlier build.
            contentIntent = PendingIntent.getActivity(helper.appContext, (int) System.currentTimeMillis(), activityIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = null;
        }
        builder.setContentIntent(contentIntent);
        builder.setSubText(subText);
        Integer iconRes = request.iconRes;
        builder.setSmallIcon(iconRes == null ? R.drawable.ic_music_note_white_24dp : iconRes);
        // Swiping the notification away sends the helper's stop broadcast.
        builder.setDeleteIntent(helper.stopIntent);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // num counts only Previous, Play/Pause, Next and Stop. The compact view shows the action
        // indices of these counted actions, recorded in shown.
        int num = 0;
        // Counts actions added but left out of the compact view (Rewind, Fast Forward, Live), so
        // num + skipped is the builder index of the action being added. Example: a playing
        // on-demand item with previous and next adds Previous 0, Rewind 1, Pause 2, Fast Forward
        // 3, Next 4, Stop 5, giving shown = [0, 2, 4, 5].
        int skipped = 0;
        // Four slots suffice because at most one each of Previous, Play or Pause, Next and Stop is
        // counted.
        int[] shown = new int[4];
        if (!request.noTransport) {
            if (request.hasQueueControls && queue.hasPrevious()) {
                builder.addAction(helper.actionFactory.createAction("Previous", request));
                shown[num] = num + skipped;
                ++num;
            }

            if (type != AudioType.LIVE) {
                builder.addAction(helper.actionFactory.createAction("Rewind", request));
                ++skipped;
            }

            // No play or pause button is added while the state code is 2.
            if (state.state != 2) {
                // For a seekable live stream the button is Play when paused and Pause only while
                // the position is not live; playing at the live position adds no toggle at all.
                if (type == AudioType.LIVE_SEEKABLE && request.seekable) {
                    if (!state.playWhenReady) {
                        builder.addAction(helper.actionFactory.createAction("Play", request));
                        shown[num] = num + skipped;
                        ++num;
                    } else if (!positionLive) {
                        builder.addAction(helper.actionFactory.createAction("Pause", request));
                        shown[num] = num + skipped;
                        ++num;
                    }
                } else {
                    builder.addAction(state.playWhenReady ? helper.actionFactory.createAction("Pause", request) : helper.actionFactory.createAction("Play", request));
                    shown[num] = num + skipped;
                    ++num;
                }
            }

            if (type != AudioType.LIVE && !positionLive) {
                builder.addAction(helper.actionFactory.createAction("Fast Forward", request));
                ++skipped;
            }

            if (request.hasQueueControls && queue.hasNext()) {
                builder.addAction(helper.actionFactory.createAction("Next", request));
                shown[num] = num + skipped;
                ++num;
            }

            // Live is offered only for seekable live streams whose position is not live.
            if (type == AudioType.LIVE_SEEKABLE && !positionLive) {
                builder.addAction(helper.actionFactory.createAction("Live", request));
                ++skipped;
            }
        }

        // Stop is left out only for a paused, seekable live stream with transport controls; every
        // other combination gets it, including when noTransport suppresses all other buttons.
        if (request.noTransport || !request.seekable || state.playWhenReady || type != AudioType.LIVE_SEEKABLE) {
            builder.addAction(helper.actionFactory.createAction("Stop", request));
            shown[num] = num + skipped;
            ++num;
        }

        // Trims shown to the counted length so the compact view gets no trailing zero indices.
        int[] ints = new int[num];
        for (int i = 0; i < num; ++i) {
            ints[i] = shown[i];
        }

        MediaStyle style = new MediaStyle();
        style.setShowActionsInCompactView(ints);
        // The token comes from the singleton for the application context and is attached only when
        // a media session exists.
        AudioPlayerManager sessionManager = AudioPlayerManager.getInstance(helper.appContext);
        MediaSessionCompat.Token token;
        if (sessionManager.hasMediaSession()) {
            token = sessionManager.mediaSession.getSessionToken();
        } else {
            token = null;
        }
        if (token != null) {
            style.setMediaSession(token);
        }
        builder.setStyle(style);
        // Artwork and colour are set only when the queue has a current item.
        MediaItem currentItem = queue.getCurrentItem();
        if (currentItem != null) {
            Bitmap bitmap = provider.loadArtwork(currentItem);
            if (bitmap != null && !bitmap.isRecycled()) {
                Runtime runtime = Runtime.getRuntime();
                // Headroom counts heap the VM has not yet claimed plus free space inside the
                // claimed heap. For example, a 1000x1000
                // ARGB_8888 bitmap takes 4,000,000 bytes, so more than 8,000,000 bytes must
                // remain.
                long free = runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory();
                // Only attach the artwork if there is enough free heap left
                if ((float) free > 2 * bitmap.getAllocationByteCount()) {
                    builder.setLargeIcon(bitmap);
                }
            }

            // An item colour overrides the request colour, and the request colour is applied only
            // on API 24 and above.
            if (currentItem.getColor() != null) {
                builder.setColor(currentItem.getColor());
            } else if (Build.VERSION.SDK_INT >= 24) {
                Integer col = request.color;
                if (col != null) {
                    builder.setColor(col);
                }
            }
        }

        return builder.build();
    }

    public final void startForegroundSafely(Notification notification)
    {
        try {
            // Id 42 is the same id onTaskRemoved cancels; any exception here is logged and
            // swallowed so the caller carries on.
            startForeground(42, notification);
        } catch (Exception ex) {
            Log.e("AudioPlayerService", "startForeground failed", ex);
        }
    }

    public final void stopForegroundAndUnregister()
    {
        AudioPlayerManager manager = this.manager;
        MediaSessionCallback cb = controllerCallback;
        MediaSessionCompat mediaSession = manager.mediaSession;
        // The callback is unregistered only when both a session and its controller exist;
        // stopForeground(true) then also removes the notification.
        if (mediaSession != null) {
            MediaControllerCompat controller = mediaSession.getController();
            if (controller != null) {
                controller.unregisterCallback(cb);
            }
        }

        stopForeground(true);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        // Order matters: buildNotification reads the helper, manager and playback state, so all
        // three are set first, while metadata is still null and the first notification has an
        // empty title.
        notificationHelper = new NotificationHelper(this);
        manager = AudioPlayerManager.getInstance(this);
        Log.i("AudioPlayerService", "create AudioPlayerService");
        playbackState = manager.playbackStateBuilder;
        startForegroundSafely(buildNotification());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i("AudioPlayerService", "onStartCommand " + startId);
        // Enters the foreground before any early return, using whatever metadata the previous
        // start left behind.
        startForegroundSafely(buildNotification());
        // Without a media session the service leaves the foreground but keeps running;
        // START_STICKY asks the system to recreate it if it is killed.
        if (!manager.hasMediaSession()) {
            stopForegroundAndUnregister();
            return START_STICKY;
        }

        metadata = manager.mediaSession.getController().getMetadata();
        // With no metadata the foreground notification is dropped; otherwise the notification is
        // rebuilt with the new metadata and the callback is registered on the controller.
        if (metadata == null) {
            stopForegroundAndUnregister();
        } else {
            startForegroundSafely(buildNotification());
            final AudioPlayerManager manager = this.manager;
            MediaSessionCallback cb = controllerCallback;
            manager.mediaSession.getController().registerCallback(cb);
        }

        return START_STICKY;
    }

    @Override
    public final void onDestroy()
    {
        // Teardown runs before super.onDestroy, and the restart check runs last with the manager
        // captured in onCreate.
        stopForegroundAndUnregister();
        super.onDestroy();
        PlayerServiceUtils.restartPlayerServiceIfNeeded(getApplicationContext(), manager);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        Log.i("AudioPlayerService", "AudioPlayerService.onTaskRemoved()");
        // Posts ON_TASK_REMOVED to local receivers registered for that action; delivery happens
        // later on the main thread, not in this method.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.getApplicationContext());
        Intent taskRemovedIntent = new Intent("de.br.audioplayer.ON_TASK_REMOVED");
        localBroadcastManager.sendBroadcast(taskRemovedIntent);
        NotificationHelper helper = notificationHelper;
        // The stop broadcast goes out at once and a cancelled PendingIntent is ignored; then
        // notification 42 is cancelled, the foreground state is dropped and the service stops
        // itself.
        try {
            helper.stopIntent.send();
        } catch (PendingIntent.CanceledException ignored) { }

        NotificationManagerCompat.from(helper.appContext).cancel(42);
        this.stopForegroundAndUnregister();
        this.stopSelf();
    }

    @Override
    public final void onTrimMemory(int level)
    {
        // Only logs the level; nothing is released here.
        Log.i("AudioPlayerService", "onTrimMemory level:" + level);
    }
}
