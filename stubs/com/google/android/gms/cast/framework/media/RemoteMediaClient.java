package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cast SDK (play-services-cast-framework is not served). There is no receiver:
 * the client keeps the requested media, queue, play state and position itself (the position runs
 * with the clock while playing) and tells its callbacks about every change; a loaded media buffers
 * before it plays or pauses.
 */
public class RemoteMediaClient {

    private final List<Callback> callbacks = new ArrayList<>();
    private final MediaQueue mediaQueue = new MediaQueue();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long positionMs;
    private long positionTakenAt = SystemClock.elapsedRealtime();
    private double playbackRate = 1d;

    public MediaInfo getMediaInfo() { return mediaInfo; }

    public boolean hasMediaSession() { return mediaInfo != null; }

    public boolean isLiveStream() { return mediaInfo != null && mediaInfo.getStreamType() == MediaInfo.STREAM_TYPE_LIVE; }

    public int getPlayerState() { return playerState; }

    public int getIdleReason() { return idleReason; }

    public long getApproximateStreamPosition() {
        if (playerState != MediaStatus.PLAYER_STATE_PLAYING) {
            return positionMs;
        }
        return positionMs + (long) ((SystemClock.elapsedRealtime() - positionTakenAt) * playbackRate);
    }

    public long getApproximateLiveSeekableRangeEnd() { return isLiveStream() ? getApproximateStreamPosition() : -1L; }

    /**
     * Always -1 here; the Cast SDK reports the loaded media's duration.
     */
    public long getStreamDuration() { return -1L; }

    public MediaQueue getMediaQueue() { return mediaQueue; }

    public void load(MediaInfo info, MediaLoadOptions options) {
        mediaInfo = info;
        mediaQueue.clear();
        setPosition(options != null ? options.getPlayPosition() : 0L);
        idleReason = MediaStatus.IDLE_REASON_NONE;
        // the new media buffers first; a play or pause sent meanwhile stands, else autoplay decides
        playerState = MediaStatus.PLAYER_STATE_BUFFERING;
        notifyStatus();
        if (playerState == MediaStatus.PLAYER_STATE_BUFFERING) {
            playerState = options == null || options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        }
        notifyStatus();
    }

    /**
     * repeatMode and customData go unused here, as customData does in the append and remove calls;
     * the Cast SDK sends them to the receiver.
     */
    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, long playPosition, JSONObject customData) {
        mediaQueue.clear();
        for (MediaQueueItem item : items) {
            mediaQueue.add(item);
        }
        // An index past the end loads no media and leaves the player paused, where the Cast SDK
        // throws IllegalArgumentException for an empty list or an out-of-range index.
        MediaQueueItem start = items.length > startIndex ? items[startIndex] : null;
        mediaInfo = start != null ? start.getMedia() : null;
        setPosition(playPosition);
        idleReason = MediaStatus.IDLE_REASON_NONE;
        playerState = start != null && start.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onQueueStatusUpdated();
        }
        notifyStatus();
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        mediaQueue.add(item);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onQueueStatusUpdated();
        }
    }

    public void queueRemoveItem(int itemId, JSONObject customData) {
        mediaQueue.remove(itemId);
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onQueueStatusUpdated();
        }
    }

    public void play() {
        if (mediaInfo != null) {
            setPosition(getApproximateStreamPosition());
            playerState = MediaStatus.PLAYER_STATE_PLAYING;
            notifyStatus();
        }
    }

    public void pause() {
        if (mediaInfo != null) {
            setPosition(getApproximateStreamPosition());
            playerState = MediaStatus.PLAYER_STATE_PAUSED;
            notifyStatus();
        }
    }

    public void seek(MediaSeekOptions options) {
        if (mediaInfo == null || options == null) {
            return;
        }
        long end = getApproximateLiveSeekableRangeEnd();
        setPosition(options.isSeekToInfinite() && end >= 0 ? end : options.getPosition());
        notifyStatus();
    }

    public void setPlaybackRate(double rate) {
        setPosition(getApproximateStreamPosition());
        // Any rate is kept here; the Cast SDK throws IllegalArgumentException for a rate outside
        // 0.5 to 2.0.
        playbackRate = rate;
        notifyStatus();
    }

    public void registerCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) { callbacks.remove(callback); }

    private void setPosition(long position) {
        positionMs = Math.max(0L, position);
        positionTakenAt = SystemClock.elapsedRealtime();
    }

    private void notifyStatus() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    /** Receiver status callbacks. */
    public abstract static class Callback {
        public void onStatusUpdated() {}

        public void onMetadataUpdated() {}

        public void onQueueStatusUpdated() {}

        public void onPreloadStatusUpdated() {}

        public void onSendingRemoteMediaRequest() {}

        public void onAdBreakStatusUpdated() {}
    }
}
