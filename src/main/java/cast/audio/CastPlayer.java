/*
 * Drives playback on a Cast receiver through the current session's RemoteMediaClient, and reports
 * position, duration and live edge back to the shared base controller. Each public call fetches
 * the client through getRemoteClient, which registers RemoteStatusListener once per client
 * instance; that listener then turns receiver status into the shared state. loadOnReceiver sends
 * either a single MediaInfo or a two-entry queue for segmented items, and the listener appends
 * later segments. A seek made before the receiver reports a duration is kept in seekDate and
 * retried once playback starts. A separate StreamLoader polls item metadata for the
 * MetadataCallback.
 */
package cast.audio;

import sIncludes.StreamLoader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.cast.player.MediaControllerBase;
import app.cast.player.MetadataCallback;
import app.cast.player.PlaybackListener;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import de.br.audioplayer.AudioType;
import de.br.audioplayer.PlaybackState;

import stream.UrlHolder;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import media.MediaItem;
import media.MediaRequest;

import org.json.JSONException;
import org.json.JSONObject;

import remote.RemotePlayer;

/**
 * Subclasses inherit state, currentItem, seekDate, sessionHolder and listeners from
 * MediaControllerBase, and the methods here read and reset them directly.
 */
public abstract class CastPlayer extends MediaControllerBase implements RemotePlayer {

    public StreamLoader loader;
    /**
     * Holds the client that callback is registered on, so getRemoteClient can tell when the
     * session hands out a new client; it starts empty, so the first lookup always registers.
     */
    public WeakReference<RemoteMediaClient> clientRef = new WeakReference<>(null);
    /**
     * Both start at -1 so that the first status update never matches them and is always processed.
     */
    public int lastPlayerState = -1;
    public int lastIdleReason = -1;
    /**
     * Set by loadOnReceiver; while true the listener ignores PAUSED updates, and any other new
     * status clears it.
     */
    public boolean awaitingStatus = false;
    public final RemoteStatusListener callback = new RemoteStatusListener(this);
    public final SessionManager sessionManager;

    public CastPlayer(
            Context context,
            PlaybackState state,
            SessionManager sessionManager) {
        super(context, state);
        this.sessionManager = sessionManager;
    }

    /**
     * Autoplay lets the receiver move on to the next queued segment by itself, and the 20-second
     * preload time (in seconds, per the Cast API) buffers it before the current one ends.
     */
    public static MediaQueueItem buildQueueItem(final MediaInfo info) {
        return new MediaQueueItem.Builder(info)
                .setAutoplay(true)
                .setPreloadTime(20d)
                .build();
    }

    @Override
    public final long getPositionMs() {
        // A pending date seek, stored by seekToDate while no duration is known, is reported as the
        // position until it is applied.
        if (seekDate != null) {
            return seekDate.getTime();
        }
        if (isCurrentUri()) {
            // Counts back from the current URI's time by the distance left to the end; with a URI
            // time T, duration 60000 and position 45000 this gives T - 15000.
            return getCurrentUriTime() - (getDuration() - getCurrentPosition());
        } else {
            final Uri uri = getCurrentUri();
            final Long seekPos = currentItem != null ? currentItem.getSegmentStart(uri) : null;
            // Falls back to the wall clock when there is no item or the playing URI maps to no
            // segment start.
            return seekPos != null ? seekPos + getCurrentPosition() : System.currentTimeMillis();
        }
    }

    @Override
    public final Uri getCurrentUri() {
        RemoteMediaClient client = getRemoteClient();
        if (client != null) {
            final MediaInfo info = client.getMediaInfo();
            if (info != null) {
                return Uri.parse(info.getContentId());
            }
        }
        return null;
    }

    @Override
    public final long getLiveEdge() {
        if (isCurrentUri()) {
            // Maps the position to an offset between -12000 and +12000: position 30000 of 60000
            // gives 0, so the edge is now, and position 0 gives -12000, so the edge is 12 s ahead.
            // With no duration the offset is 12000.
            final int offsetSec =
                    getDuration() > 0 ?
                            (int) ((float) getCurrentPosition() / getDuration() * 2f * 12000f
                                    + -12000f) : 12000;
            return System.currentTimeMillis() - offsetSec;
        } else {
            return System.currentTimeMillis();
        }
    }

    @Override
    public final boolean isSeekable() {
        final RemoteMediaClient client = getRemoteClient();
        // Seeking is allowed as soon as the receiver has a media session, whatever the stream
        // type.
        return client != null && client.hasMediaSession();
    }

    @Override
    public final void loadMedia(boolean autoplay, Integer positionInMs, MediaRequest request) {
        // A speed of 0 means unset and is treated as 1; setVolumeLevels applies only the left
        // value, and only as a playback rate.
        setVolumeLevels(request.playbackSpeed != 0f ? request.playbackSpeed : 1f, 1f);
        loadOnReceiver(autoplay, positionInMs);
    }

    @Override
    public final void stopPlayback(boolean clearMediaItem) {
        // Pausing comes first, while a client can still be looked up; afterwards the callback is
        // dropped and clientRef cleared, so a later getRemoteClient registers it again.
        pause();
        sessionHolder = null;
        RemoteMediaClient client = clientRef.get();
        if (client != null) {
            client.unregisterCallback(callback);
        }
        clientRef = new WeakReference<>(null);
        for (PlaybackListener editor : listeners) {
            editor.onStatusChanged(clearMediaItem, false);
        }
        seekDate = null;
        currentItem = null;
    }

    @Override
    public final void playFromPosition(Integer positionMs) {
        loadOnReceiver(true, positionMs);
    }

    @Override
    public final void setSource(MediaRequest request) {
        // A loaded on-demand item only needs to resume; a live item, or no item at all, is loaded
        // again without autoplay from position 0.
        if (currentItem != null && currentItem.getAudioType() != AudioType.LIVE) {
            start();
        } else {
            loadMedia(false, 0, request);
        }
    }

    @Override
    public final void resumeOrPlay() {
        RemoteMediaClient client = getRemoteClient();
        if (client != null) {
            // Seeking to infinity jumps to the live end of the stream; no play command is sent.
            client.seek(new MediaSeekOptions.Builder().setIsSeekToInfinite(true).build());
        }
    }

    @Override
    public final int seekToDate(final Date date) {
        // With no duration yet the date is stored and 0 returned; RemoteStatusListener retries it
        // on PLAYING and clears it only when this returns a positive position.
        if (getDuration() <= 0) {
            seekDate = date;
            return 0;
        }

        // In state 2 or 3, a date inside the current item needs no seek and 0 is returned.
        if ((state.state == 2
                || state.state == 3) && isDateInCurrentItem(date)) {
            return 0;
        }

        return super.seekToDate(date);
    }

    @Override
    public final int seekToDateRemote(final Date date) {
        // Measures the target back from the end: duration 60000 with the URI time 20000 ms after
        // the date gives position 40000.
        final int posInMs = (int) (getDuration()
                - (getCurrentUriTime() - date.getTime()));
        // Zero or less means the date lies before the receiver's window, so the seek is done
        // within the current item.
        if (posInMs <= 0) {
            return seekInCurrentItem(date);
        } else {
            seekTo(posInMs);
            return posInMs;
        }
    }

    @Override
    public final int getCurrentPosition() {
        // A sessionHolder snapshot takes precedence over the receiver; the listener clears it once
        // playback starts.
        if (sessionHolder != null) {
            return sessionHolder.position;
        } else {
            final RemoteMediaClient client = getRemoteClient();
            return client != null ? (int) client.getApproximateStreamPosition() : 0;
        }
    }

    @Override
    public final int getDuration() {
        if (sessionHolder != null) {
            return sessionHolder.duration;
        } else {
            final RemoteMediaClient client = getRemoteClient();
            if (client != null) {
                final AudioType type = currentItem != null ? currentItem.getAudioType() : AudioType.DEFAULT;
                // For a seekable live stream the end of the seekable range serves as duration, but
                // only when it is positive; otherwise the stream duration is used.
                if (type == AudioType.LIVE_SEEKABLE) {
                    final long duration = client.getApproximateLiveSeekableRangeEnd();
                    if (duration > 0) {
                        return (int) duration;
                    }
                }
                return (int) client.getStreamDuration();
            } else {
                return 0;
            }
        }
    }

    @Override
    public final void setVolumeLevels(final float left, final float right) {
        final double playbackRateRange = 0.5d;
        // Only rates from 0.5 to 2.0 are sent to the receiver; other values are silently ignored.
        if (left >= playbackRateRange && left <= 2.0d) {
            try {
                final RemoteMediaClient client = getRemoteClient();
                if (client != null) {
                    client.setPlaybackRate(left);
                }
            } catch (final Exception e) {
            }
        }
    }

    @Override
    public final void loadItem(MediaItem item, final MetadataCallback workaround) {
        // The loader is created lazily, and its Handler is bound to the calling thread's looper.
        // The callback is only taken when the loader is created, so later calls keep the first
        // callback until release.
        if (loader == null) {
            loader = new StreamLoader();
            loader.handler = new Handler();
            loader.callback = workaround;
        }
        if (loader.urlHolder == null) {
            loader.urlHolder = new UrlHolder();
        }
        // Any running poll is cancelled before the URL and item are swapped, so it cannot report
        // on the new item with the old data.
        loader.cancel();
        final UrlHolder urlHolder = (UrlHolder) loader.urlHolder;
        try {
            urlHolder.url = new URL(item.getUrl());
        } catch (final MalformedURLException e) {
            // No stream to poll: the loader returns at once instead of polling the last item's URL.
            urlHolder.url = null;
        }
        loader.item = item;
        loader.run();
    }

    @Override
    public final void release() {
        if(loader != null) {
            loader.cancel();
        }
        // Dropping the loader makes the next loadItem build a new one with a fresh callback.
        loader = null;
    }

    @Override
    public final void onItemChanged(MediaItem item) {
        final CastSession session = sessionManager.getCurrentCastSession();
        if (session != null) {
            final JSONObject json = new JSONObject();
            // If a put fails, the error is logged and the partly filled object is still sent.
            try {
                json.put("messageType", "TrackUpdate");
                json.put("title", item.getTitle());
                json.put("composer", item.getComposer());
                json.put("albumName", item.getAlbumName());
                json.put("image", item.getImageUrl());
            } catch (final JSONException e) {
                Log.e("CastAudioPlayer", "buildTrackJsonObject", e);
            }
            session.sendMessage("urn:x-cast:bayerischer-rundfunk", json.toString());
        }
    }

    /**
     * Reads currentItem without a null check, so callers must have an item set.
     */
    public final MediaInfo buildMediaInfo(final String uri) {
        final MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);
        if (currentItem.getTitle() != null) {
            metadata.putString(MediaMetadata.KEY_TITLE, currentItem.getTitle());
        }
        if (currentItem.getComposer() != null) {
            metadata.putString(MediaMetadata.KEY_COMPOSER, currentItem.getComposer());
        }
        if (currentItem.getAlbumName() != null) {
            metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, currentItem.getAlbumName());
        }
        if (currentItem.getImageUrl() != null) {
            final WebImage image = new WebImage(Uri.parse(currentItem.getImageUrl()));
            metadata.addImage(image);
        }

        // Both live audio types are sent as live streams and everything else as buffered; custom
        // data is left empty.
        return new MediaInfo.Builder(uri)
                .setStreamType(
                        currentItem.getAudioType() == AudioType.LIVE
                                || currentItem.getAudioType() == AudioType.LIVE_SEEKABLE ?
                                MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("audio/mpeg")
                .setCustomData(null)
                .setMetadata(metadata)
                .build();
    }

    public final RemoteMediaClient getRemoteClient() {
        final CastSession session = sessionManager.getCurrentCastSession();
        if (session != null) {
            final RemoteMediaClient client = session.getRemoteMediaClient();
            // Removing the callback before adding it keeps it from being registered twice on the
            // same client; the reference is weak so that a dropped session's client is not kept
            // alive.
            if (client != null && client != clientRef.get()) {
                client.unregisterCallback(callback);
                client.registerCallback(callback);
                clientRef = new WeakReference<>(client);
            }
            return client;
        } else {
            return null;
        }
    }

    public final void loadOnReceiver(final boolean autoplay, final Integer positionInMs) {
        // Without an item or URL the error goes to handleError and nothing is sent to the
        // receiver.
        if (currentItem == null || currentItem.getUrl() == null) {
            final String trk = currentItem != null ? currentItem.getId() : "NULL";
            handleError(new Exception("track " + trk + " is not available "));
            return;
        }
        final RemoteMediaClient client = getRemoteClient();
        if (client == null) {
            return;
        }
        final String clientId = currentItem.getId();
        if (client.getMediaInfo() != null) {
            final JSONObject customData = client.getMediaInfo().getCustomData();
            // If the receiver's custom data names the same id and the stream is not live, the load
            // is skipped so playback is not restarted.
            if (customData != null && clientId != null) {
                boolean sameItem = false;
                try {
                    sameItem = clientId.equals(customData.getString("id"));
                } catch (JSONException e) {
                    Log.e("CastAudioPlayer", "isClientIdActive", e);
                }
                // the receiver already has this item loaded
                if (sameItem && !client.isLiveStream()) {
                    return;
                }
            }
        }
        state.playWhenReady = autoplay;
        // Marks a load as in flight so the listener ignores the PAUSED status that may come before
        // playback begins.
        awaitingStatus = true;
        final MediaLoadOptions.Builder options = new MediaLoadOptions.Builder()
                .setAutoplay(autoplay);
        if (positionInMs != null) {
            options.setPlayPosition(positionInMs);
        }
        //queue load items
        if(currentItem.isSegmented(currentItem.getStartTime())) {
            // A segmented item is loaded as a queue of the segment at the start time and the
            // segment after it, starting at index 0 with repeat off; the listener appends further
            // segments as the queue advances.
            final MediaQueueItem queueItem = new MediaQueueItem.Builder(buildQueueItem(
                    buildMediaInfo(
                            currentItem.getSegmentUrl(currentItem.getStartTime(), false))))
                    .setAutoplay(autoplay)
                    .build();
            final MediaQueueItem queueItem1 = buildQueueItem(
                    buildMediaInfo(
                            currentItem.getSegmentUrl(currentItem.getStartTime(), true)));
            client.queueLoad(new MediaQueueItem[]{queueItem, queueItem1}, 0,
                    MediaStatus.REPEAT_MODE_REPEAT_OFF, positionInMs != null ? positionInMs : 0, null);
        } else {
            client.load(buildMediaInfo(currentItem.getUrl()), options.build());
        }
    }

    @Override
    public final void pause() {
        RemoteMediaClient client = getRemoteClient();
        if (client != null) {
            // State is set even when the receiver is idle, where no pause command is sent.
            state.state = 4;
            state.playWhenReady = false;
            if (client.getPlayerState() != MediaStatus.PLAYER_STATE_IDLE) {
                client.pause();
            }
        }
    }

    @Override
    public final void seekTo(int seekPosMs) {
        RemoteMediaClient client = getRemoteClient();
        if (client != null) {
            client.seek(new MediaSeekOptions.Builder().setPosition(seekPosMs).build());
        }
    }

    @Override
    public final void start() {
        RemoteMediaClient client = getRemoteClient();
        if (client != null) {
            state.playWhenReady = true;
            // An idle receiver has nothing loaded to play; playWhenReady is still set, and the
            // listener calls start again once loading or buffering is reported.
            if (client.getPlayerState() != MediaStatus.PLAYER_STATE_IDLE) {
                client.play();
            }
        }
    }
}
