/*
 * Plays audio for the controller base through a lazily built ExoPlayer. loadMedia or
 * playFromPosition pick a URI, prepareSource fills the player's playlist through
 * createMediaSource, and start requests audio focus before letting the player run. Player and
 * analytics callbacks update the shared PlaybackState, the pending date seek in seekDate, and the
 * stall fields playWhenReady, lastPlayWhenReady and segmentOffset. Focus callbacks pause, duck or
 * resume through releaseFocus and start. For HLS streams, positions are converted to and from
 * wall-clock times using the playlist start time and timeScale, and a failure on a raw resource is
 * retried once with the item's URL.
 */
package app.cast.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem.LocalConfiguration;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.icy.IcyInfo;

import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.AudioType;
import de.br.audioplayer.PlaybackState;
import de.br.audioplayer.utils.MediaException;
import de.br.radio.audio.player.PlayerManager;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.Iterator;

import media.MediaItem;
import media.MediaRequest;

import playback.PlaybackPosition;
import queue.PlayQueue;

import util.UriUtils;

/**
 * Adapts one ExoPlayer to MediaControllerBase and is registered as its player listener,
 * analytics listener and audio focus listener. The player is built lazily by getOrCreatePlayer and
 * dropped in stopPlayback; almost every getter goes through getOrCreatePlayer, so calling one
 * after stopPlayback builds a new player.
 */
public final class ExoAudioPlayer extends MediaControllerBase implements Player.Listener, AnalyticsListener, AudioManager.OnAudioFocusChangeListener {
    /**
     * Despite its name, this holds the callback that onMetadata calls for ICY titles. loadItem
     * sets it, while release and prepareSource (for non-live items) clear it.
     */
    public MetadataCallback errorCallback;
    public ExoPlayer exoPlayer;
    public final AudioPlayerManager playbackController;
    /**
     * Passed as the stream type to the pre-26 requestAudioFocus and mapped to a usage in start.
     * loadMedia sets 4 for speech items and 3 for everything else.
     */
    public int audioStreamType = 3;
    /**
     * When true, createMediaSource uses a DefaultDataSource so raw resource URIs resolve, and
     * handleError retries once with the item's URL instead of reporting.
     */
    public boolean rawResourceSource = false;
    /**
     * Records, at each focus loss, whether playback was meant to run. Only a later focus gain with
     * this set calls start, and start, prepareSource, loadMedia and stopPlayback reset it.
     */
    public boolean resumeAfterFocusLoss = false;
    /**
     * Taken from each MediaRequest in loadMedia and scaled by position/duration in the HLS date
     * conversions of getPositionMs, getLiveEdge and seekToDateRemote.
     */
    public int timeScale = 0;
    /**
     * Applied by the next onPositionDiscontinuity and then cleared, so it seeks at most once.
     */
    public Integer pendingSeekPosition = null;
    /**
     * Stays null until onIsPlayingChanged runs; checkStall acts only when both this and lastPlayWhenReady are non-null and
     * false.
     */
    public Boolean playWhenReady = null;
    /**
     * Holds the player's loading flag from onIsLoadingChanged, not a play-when-ready value.
     * checkStall treats false as "not loading".
     */
    public Boolean lastPlayWhenReady = null;
    /**
     * Set from the last loaded segment in onLoadCompleted, reset to 0 by prepareSource, and added to the
     * position by checkStall.
     */
    public int segmentOffset = 0;
    /**
     * When true, a can-duck focus loss lowers the volume instead of pausing.
     */
    public final boolean ducksOnFocusLoss;
    public final AudioManager audioManager;

    /**
     * The AudioManager comes from the application context and is kept for the object's lifetime,
     * because focus is requested and abandoned through it.
     */
    public ExoAudioPlayer(Context context, PlaybackState state, boolean ducksOnFocusLoss, AudioPlayerManager playbackController) {
        super(context, state);
        this.playbackController = playbackController;
        this.ducksOnFocusLoss = ducksOnFocusLoss;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
    }





    /**
     * Maps Media3 player states to PlaybackState codes: IDLE becomes 1, BUFFERING becomes 2 only
     * when coming from 1 (otherwise 3), READY becomes 4 and ENDED becomes 5.
     */
    @Override
    public final void onPlayerStateChanged(boolean z, int i) {
        PlaybackState playbackState = this.state;
        // An IDLE report while the state holds an error is skipped, so the error is neither
        // overwritten nor re-notified.
        if (!playbackState.isError() || i != 1) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            playbackState.state = 5;
                        }
                    } else {
                        playbackState.state = 4;
                    }
                } else {
                    playbackState.state = playbackState.state == 1 ? 2 : 3;
                }
            } else {
                playbackState.state = 1;
            }
            playbackState.playWhenReady = z;
            notifyListeners();
        }
        // Reaching ENDED while playing past position 0 hands over to the queue. An ended item that
        // never advanced, or a paused one, is left alone.
        if (getCurrentPosition() > 0 && i == 4 && z) {
            restartOrStop();
        }
    }






    @Override
    public final void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // A pending date seek is retried after every completed load until seekToDate returns a
        // positive position, because the HLS playlist start time is only known after loading. Play
        // is held back by start until then.
        Date seekDate = this.seekDate;
        if (seekDate != null && seekToDate(seekDate) > 0) {
            getOrCreatePlayer().setPlayWhenReady(true);
            this.seekDate = null;
        }
        long endTimeMs = mediaLoadData.mediaEndTimeMs;
        // Skipped when the end is C.TIME_UNSET. For example, start 10000 and end 16000
        // give segmentOffset 6000.
        if (endTimeMs != -9223372036854775807L) {
            // length of the segment that was just loaded
            this.segmentOffset = (int) (endTimeMs - mediaLoadData.mediaStartTimeMs);
        }
    }


    @Override
    public final void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        // Listeners hear about the jump before any pending seek is applied.
        notifyListeners();
        Integer num = this.pendingSeekPosition;
        if (num != null) {
            seekTo(num);
            this.pendingSeekPosition = null;
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
        // checkStall reads this value.
        this.lastPlayWhenReady = z;
    }

    @Override
    public final long getPositionMs() {
        // While a date seek is pending, the requested time is reported as the position so the UI
        // doesn't show the old one.
        Date seekDate = this.seekDate;
        if (seekDate != null) {
            return seekDate.getTime();
        }
        if (isCurrentUri() && getOrCreatePlayer().getCurrentManifest() instanceof HlsManifest) {
            long startTimeUs = ((HlsManifest) getOrCreatePlayer().getCurrentManifest()).mediaPlaylist.startTimeUs;
            long startTimeMs = Util.usToMs(startTimeUs);
            int currentPosition = getCurrentPosition();
            // Example: playlist start 1,000,000 ms, position 30000, duration 60000 and timeScale
            // 10000 give an offset of 5000 and a result of 1,025,000. A duration of 0 or less
            // makes the offset 0.
            int offset = (int) ((getDuration() > 0 ? (float) currentPosition / getDuration() : 0.0F) * this.timeScale);
            return startTimeMs + getCurrentPosition() - offset;
        }
        // For non-HLS items, the item's start time for this URI plus the position is used. Without
        // a start time, the current wall-clock time is returned.
        Uri uri = getCurrentUri();
        MediaItem mediaItem = this.currentItem;
        Long startTime;
        if (mediaItem != null) {
            startTime = mediaItem.getStartTime(uri);
        } else {
            startTime = null;
        }
        return startTime != null ? startTime.longValue() + getCurrentPosition() : System.currentTimeMillis();
    }

    @Override
    public final Uri getCurrentUri() {
        // Returns the URI of the player's current entry, or null when the playlist is empty. This
        // calls getOrCreatePlayer, so it builds a player if none exists.
        androidx.media3.common.MediaItem mediaItem = getOrCreatePlayer().getCurrentMediaItem();
        if (mediaItem != null) {
            LocalConfiguration localConfiguration = mediaItem.localConfiguration;
            if (localConfiguration != null) {
                return localConfiguration.uri;
            }
        }
        return null;
    }

    @Override
    public final int errorCode(Exception exc) {
        // Only source-type ExoPlaybackExceptions are told apart. Any other exception, or a source
        // error with another cause, gives -1.
        if (exc instanceof ExoPlaybackException) {
            try {
                ExoPlaybackException exoPlaybackException = (ExoPlaybackException) exc;
                // source errors: -2 not found, -4 unknown host, -3 local file
                if (exoPlaybackException.type == 0) {
                    Throwable sourceException = exoPlaybackException.getSourceException();
                    if (sourceException instanceof HttpDataSource.InvalidResponseCodeException
                            && ((HttpDataSource.InvalidResponseCodeException) sourceException).responseCode == 404) {
                        return -2;
                    }
                    if (sourceException instanceof HttpDataSource.HttpDataSourceException
                            && sourceException.getCause() instanceof UnknownHostException) {
                        return -4;
                    }
                    if (sourceException instanceof FileDataSource.FileDataSourceException) {
                        return -3;
                    }
                }
            } catch (Exception e) {
                // fall through to the generic error code
            }
        }
        return -1;
    }

    @Override
    public final long getLiveEdge() {
        // The live edge is the playlist start plus the whole window duration, less the same
        // timeScale offset as getPositionMs. Example: start 1,000,000 ms, position 30000, duration
        // 60000 and timeScale 10000 give 1,055,000.
        if (isCurrentUri() && getOrCreatePlayer().getCurrentManifest() instanceof HlsManifest) {
            HlsMediaPlaylist hlsMediaPlaylist = ((HlsManifest) getOrCreatePlayer().getCurrentManifest()).mediaPlaylist;
            if (hlsMediaPlaylist != null) {
                long startTimeMs = Util.usToMs(hlsMediaPlaylist.startTimeUs);
                int currentPosition = getCurrentPosition();
                int offset = (int) ((getDuration() > 0 ? (float) currentPosition / getDuration() : 0.0F) * this.timeScale);
                return startTimeMs + getDuration() - offset;
            }
        }
        return System.currentTimeMillis();
    }

    @Override
    public final float getPlaybackSpeed() {
        return getOrCreatePlayer().getPlaybackParameters().speed;
    }

    /**
     * Never creates a player. Returns false when none exists or it is idle.
     */
    @Override
    public final boolean isSeekable() {
        // This goes through getOrCreatePlayer, so it creates a player when none exists.
        return getOrCreatePlayer().isCurrentMediaItemSeekable();
    }

    @Override
    public final boolean isPrepared() {
        // Unlike most getters here, this reads the field directly, so it never builds a player and
        // reports false after stopPlayback.
        ExoPlayer player = this.exoPlayer;
        if (player != null) {
            int playbackState = player.getPlaybackState();
            if (playbackState != Player.STATE_IDLE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void loadMedia(boolean z, Integer num, MediaRequest mediaRequest) {
        // timeScale is stored before any early return, so even a failed load updates it.
        this.timeScale = mediaRequest.timeScale;
        MediaItem mediaItem = this.currentItem;
        if (mediaItem == null) {
            this.rawResourceSource = false;
            handleError(new Exception("track is not available"));
            return;
        }
        // A raw resource is preferred. If preparing it throws, the item's URL is prepared instead,
        // and only a failure there reaches handleError.
        if (mediaItem.getRawResourceId() != null) {
            try {
                int rawResourceId = this.currentItem.getRawResourceId();
                this.rawResourceSource = true;
                prepareSource(RawResourceDataSource.buildRawResourceUri(rawResourceId), z, num);
            } catch (Exception e) {
                try {
                    this.rawResourceSource = false;
                    MediaItem fallbackItem = this.currentItem;
                    if (fallbackItem != null) {
                        prepareSource(Uri.parse(fallbackItem.getUrl()), z, num);
                    }
                } catch (Exception e2) {
                    handleError(e2);
                }
            }
        } else {
            try {
                this.rawResourceSource = false;
                MediaItem urlItem = this.currentItem;
                if (urlItem != null) {
                    prepareSource(Uri.parse(urlItem.getUrl()), z, num);
                }
            } catch (Exception e) {
                handleError(e);
            }
        }
        // prepareSource has built the player by this point when an item is present, so exoPlayer
        // can be read directly below.
        MediaItem loadedItem = this.currentItem;
        if (loadedItem == null) {
            return;
        }
        // Speech items play with alarm usage, and those from a raw resource loop. Other items use
        // media usage and play once. The false argument leaves focus handling to this class.
        if (loadedItem.isSpeech()) {
            this.audioStreamType = 4;
            if (this.currentItem.getRawResourceId() != null) {
                this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            }
            this.exoPlayer.setAudioAttributes(new androidx.media3.common.AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_ALARM).build(), false);
        } else {
            this.audioStreamType = 3;
            this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            this.exoPlayer.setAudioAttributes(new androidx.media3.common.AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), false);
        }
        // A speed or pitch of 0 in the request means "unset" and becomes 1. setVolumeLevels
        // applies the pair as playback parameters.
        float speed = mediaRequest.playbackSpeed;
        float adjustedSpeed = speed == 0.0F ? 1.0F : speed;
        float pitch = mediaRequest.pitch;
        setVolumeLevels(adjustedSpeed, pitch != 0.0F ? pitch : 1.0F);
        this.resumeAfterFocusLoss = false;
    }

    @Override
    public final void handleError(Exception exc) {
        boolean rawResourceSource = this.rawResourceSource;
        PlaybackState playbackState = this.state;
        // A raw-resource failure is retried once from the item's URL. Clearing the flag first
        // sends a second failure to the base handler. The position is kept only when a real
        // duration is known.
        if (rawResourceSource) {
            try {
                boolean playWhenReady = playbackState.playWhenReady;
                Integer position = getDuration() > 1 ? Integer.valueOf(getCurrentPosition()) : null;
                this.rawResourceSource = false;
                MediaItem mediaItem = this.currentItem;
                if (mediaItem != null) {
                    prepareSource(Uri.parse(mediaItem.getUrl()), playWhenReady, position);
                }
            } catch (Exception e) {
                super.handleError(e);
            }
        } else {
            super.handleError(exc);
        }
        // Playback errors are also reported as a tracking event with the error code name, and
        // playback is paused, but only when radioPlayer is set.
        if (exc instanceof PlaybackException && this.radioPlayer != null) {
            String errorCodeName = PlaybackException.getErrorCodeName(new MediaException((PlaybackException) exc).getErrorCode());
            PlayerManager playerManager = PlayerManager.INSTANCE;
            PlayerManager.dispatchTrackingEvent(PlayerManager.getMediaMeta().toError(playerManager.getCurrentPosition(), errorCodeName));
            playerManager.pause(null);
        }
    }

    /**
     * Called when playback ends. If the queue is active and has a next item, it skips forward. If
     * skipping throws, or there is no next item but a current one, it pauses, rewinds to 0 and
     * resets the queue. With neither, nothing happens.
     */
    @Override
    public final void restartOrStop() {
        AudioPlayerManager audioPlayerManager = this.playbackController;
        boolean hasCurrent = audioPlayerManager.playQueue.getCurrent() != null;
        PlayQueue playQueue = audioPlayerManager.playQueue;
        if (playQueue.isActive() && playQueue.hasNext()) {
            try {
                audioPlayerManager.skipForward(true);
            } catch (Exception e) {
                pause();
                seekTo(0);
                playQueue.reset();
            }
        } else if (hasCurrent) {
            pause();
            seekTo(0);
            playQueue.reset();
        }
    }

    /**
     * releaseFocus runs before exoPlayer is cleared because it calls getOrCreatePlayer; after
     * clearing it would build a fresh player. Live items skip it, but their focus is still abandoned.
     */
    @Override
    public final void stopPlayback(boolean z) {
        this.resumeAfterFocusLoss = false;
        // Clearing sessionHolder makes position and duration come from the player again.
        this.sessionHolder = null;
        MediaItem mediaItem = this.currentItem;
        if ((mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()) != AudioType.LIVE) {
            releaseFocus(true);
        } else {
            this.audioManager.abandonAudioFocus(this);
        }
        ExoPlayer player = this.exoPlayer;
        if (player != null) {
            // detach both listeners, then free the player
            player.removeListener(this);
            player.removeAnalyticsListener(this);
            player.stop();
            this.exoPlayer.release();
            this.exoPlayer = null;
        }
        // Listeners are notified before currentItem and seekDate are cleared below.
        notifyListeners();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlaybackListener) it.next()).onStatusChanged(z, false);
        }
        this.seekDate = null;
        this.currentItem = null;
    }


    @Override
    public final void playFromPosition(Integer num) {
        // Always prepares from the URL with play-when-ready set, and calls start even after a
        // failure so that focus is requested.
        try {
            this.rawResourceSource = false;
            MediaItem mediaItem = this.currentItem;
            if (mediaItem != null) {
                prepareSource(Uri.parse(mediaItem.getUrl()), true, num);
            }
        } catch (Exception e) {
            handleError(e);
        }
        start();
    }


    @Override
    public final void setSource(MediaRequest mediaRequest) {
        MediaItem mediaItem = this.currentItem;
        // A live item with no known duration is moved to position 0 before playback starts.
        if (mediaItem != null && (mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()) == AudioType.LIVE && getDuration() <= 1) {
            seekTo(0);
        }
        start();
    }


    @Override
    public final void resumeOrPlay() {
        // Moves to the timeline's default position without changing play-when-ready.
        getOrCreatePlayer().seekToDefaultPosition();
    }

    @Override
    public final boolean canPause() {
        // Reads the player's long duration directly. C.TIME_UNSET is negative, so pausing is
        // refused until a duration is known.
        return getOrCreatePlayer().getDuration() > 0L;
    }

    @Override
    public final boolean canSeekBackward() {
        // getDuration casts the long duration to int, and C.TIME_UNSET cast to int is 1. So "> 1"
        // treats an unknown duration as not seekable.
        return getDuration() > 1;
    }

    @Override
    public final boolean canSeekForward() {
        return getDuration() > 1;
    }


    @Override
    public final void onMetadata(Metadata metadata) {
        // Every ICY entry with a non-empty title triggers one callback call. A single Metadata can
        // therefore fire the callback more than once.
        if (metadata != null) {
            int i = 0;
            while (true) {
                if (i >= metadata.length()) {
                    return;
                }
                Metadata.Entry entry = metadata.get(i);
                if (entry instanceof IcyInfo) {
                    String text = ((IcyInfo) entry).title;
                    if (text != null && !TextUtils.isEmpty(text)) {
                        MetadataCallback callback = this.errorCallback;
                        if (callback != null) {
                            callback.onMetadataChanged();
                        }
                    }
                }
                i++;
            }
        }
    }

    @Override
    public final int seekToDateRemote(Date date) {
        // Converts a wall-clock date into a stream position. Example: date 1,030,000 ms and
        // playlist start 1,000,000 ms give 30000; with duration 60000 and timeScale 10000, 5000 is
        // added, so the target is 35000.
        if (getOrCreatePlayer().getCurrentManifest() instanceof HlsManifest) {
            long startTimeUs = ((HlsManifest) getOrCreatePlayer().getCurrentManifest()).mediaPlaylist.startTimeUs;
            long startTimeMs = Util.usToMs(startTimeUs);
            int position = (int) (date.getTime() - startTimeMs);
            int target = position + (int) ((getDuration() > 0 ? (float) position / getDuration() : 0.0F) * this.timeScale);
            // A target of 0 or less means the date lies before the window, so the base fallback
            // decides.
            if (target <= 0) {
                return seekToDateFallback(date);
            }
            seekTo(target);
            return target;
        }
        // A non-HLS stream returns 0, which onLoadCompleted treats as "not yet" and retries later.
        return 0;
    }



    @Override
    public final int getAudioSessionId() {
        return getOrCreatePlayer().getAudioSessionId();
    }

    @Override
    public final int getBufferPercentage() {
        // Like the other getters, this builds a player if none exists.
        return getOrCreatePlayer().getBufferedPercentage();
    }

    /**
     * A set sessionHolder takes precedence over the player. It is cleared by onIsPlayingChanged(false) and by
     * releasePlayer.
     */
    @Override
    public final int getCurrentPosition() {
        // The holder's position wins while it is set.
        PlaybackPosition sessionHolder = this.sessionHolder;
        if (sessionHolder != null) {
            return sessionHolder.position;
        }
        return (int) getOrCreatePlayer().getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        PlaybackPosition sessionHolder = this.sessionHolder;
        if (sessionHolder != null) {
            return sessionHolder.duration;
        }
        // The long duration is truncated to int, so C.TIME_UNSET reads as 1.
        return (int) getOrCreatePlayer().getDuration();
    }


    /**
     * Despite the name, this sets playback speed (first argument) and pitch (second), not volume.
     */
    @Override
    public final void setVolumeLevels(float f, float f2) {
        ExoPlayer player = getOrCreatePlayer();
        PlaybackParameters playbackParameters = new PlaybackParameters(f, f2);
        player.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        // Stored for checkStall. When playback stops, the session holder is dropped so position
        // and duration come from the player again.
        this.playWhenReady = z;
        if (!z) {
            this.sessionHolder = null;
        }
    }

    @Override
    public final void loadItem(MediaItem mediaItem, MetadataCallback callback) {
        // Only the callback is stored here, and onMetadata uses it.
        this.errorCallback = callback;
    }

    /**
     * Handles a stall: position past 0, state loading, not playing and the player not loading. It
     * then seeks forward by segmentOffset. Example: position 42000 and segmentOffset 6000 seek to
     * 48000.
     */
    public final void checkStall() {
        if (getCurrentPosition() > 0 && this.playWhenReady != null && this.state.isLoading() && !this.playWhenReady) {
            Boolean lastPlayWhenReady = this.lastPlayWhenReady;
            if (lastPlayWhenReady != null && !lastPlayWhenReady) {
                // playback stalled: jump to the start of the next segment
                int currentPosition = getCurrentPosition();
                int nextSegmentStart = this.segmentOffset + currentPosition;
                seekTo(nextSegmentStart);
                // With a radio player, the stall is reported as a tracking event naming both
                // positions, and playback is paused.
                if (this.radioPlayer != null) {
                    String message = "currentPlayingPosition: " + currentPosition + "; nextSegmentStartPosition: "
                            + nextSegmentStart;
                    PlayerManager playerManager = PlayerManager.INSTANCE;
                    PlayerManager.dispatchTrackingEvent(PlayerManager.getMediaMeta().toError(playerManager.getCurrentPosition(), message));
                    playerManager.pause(null);
                }
            }
        }
    }

    @Override
    public final void release() {
        // Only drops the metadata callback. The player itself is released by stopPlayback.
        this.errorCallback = null;
    }




    public final MediaSource createMediaSource(Uri uri) {
        Context context = this.appContext;
        // The user agent is the configured name (or a default), the app version ("?" if the
        // package is not found) and the Android release.
        String userAgentName = this.playbackController.getSettings().userAgent;
        if (userAgentName == null) {
            userAgentName = "Example-Audio-Player Android";
        }
        String versionName = "?";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // keep "?" as version
        }
        String userAgent = userAgentName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") AndroidXMedia3/1.8.0";
        DataSource.Factory dataSourceFactory;
        // Raw resources need DefaultDataSource to resolve their URIs. Everything else goes over
        // HTTP, and redirects between http and https are followed.
        if (this.rawResourceSource) {
            dataSourceFactory = new DefaultDataSource.Factory(context);
        } else {
            dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true);
        }
        Uri streamUri = UriUtils.resolve(uri);
        androidx.media3.common.MediaItem mediaItem = androidx.media3.common.MediaItem.fromUri(streamUri);
        // A path ending in m3u8 selects HLS with chunkless preparation. getPath excludes the
        // query, so a query string doesn't prevent the match. Any other path is parsed
        // progressively.
        if (streamUri.getPath() != null && streamUri.getPath().endsWith("m3u8")) {
            return new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(mediaItem);
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
    }

    @Override
    public final void onMediaItemTransition(androidx.media3.common.MediaItem mediaItem, int i) {
        MediaItem currentItem = this.currentItem;
        // Reason 3 is a playlist change, such as the clear-and-add in prepareSource, so those
        // transitions are ignored.
        if (currentItem != null && i != 3) {
            Long startTime = currentItem.getStartTime(getCurrentUri());
            // Looks up the URL for the current URI's start time and finds the last playlist entry
            // with that URI.
            String url = this.currentItem.getUrlForPosition(startTime, Boolean.TRUE);
            if (url != null) {
                Uri uri = Uri.parse(url);
                int foundIndex = -1;
                for (int index = 0; index < getOrCreatePlayer().getMediaItemCount(); index++) {
                    androidx.media3.common.MediaItem item = getOrCreatePlayer().getMediaItemAt(index);
                    if (item != null) {
                        LocalConfiguration localConfiguration = item.localConfiguration;
                        if (localConfiguration != null && localConfiguration.uri.equals(uri)) {
                            foundIndex = index;
                        }
                    }
                }
                // replace the matching source with a fresh one
                if (foundIndex > -1) {
                    getOrCreatePlayer().removeMediaItems(foundIndex, foundIndex + 1);
                }
                // A new source for that URL is appended at the end of the playlist, whether or not
                // a match was removed.
                getOrCreatePlayer().addMediaSource(createMediaSource(uri));
            }
        }
    }

    public final ExoPlayer getOrCreatePlayer() {
        if (this.exoPlayer == null) {
            // Keeps 120 s of already-played media, measured from a keyframe, so short backward
            // seeks need no reload. Wake mode network keeps streaming while the screen is off, and
            // becoming-noisy handling pauses when headphones are unplugged.
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBackBuffer(120000, true).build();
            this.exoPlayer = new ExoPlayer.Builder(this.appContext).setLoadControl(loadControl)
                    .setWakeMode(C.WAKE_MODE_NETWORK).setHandleAudioBecomingNoisy(true).build();
            // These registrations are undone only in stopPlayback.
            this.exoPlayer.addListener(this);
            this.exoPlayer.addAnalyticsListener(this);
        }
        return this.exoPlayer;
    }


    public final void prepareSource(Uri uri, boolean z, Integer num) {
        MediaItem mediaItem = this.currentItem;
        if (mediaItem == null) {
            return;
        }
        // Non-live items drop the metadata callback, so ICY titles are reported only while live
        // items are playing.
        if (!(mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()).isLive()) {
            this.errorCallback = null;
        }
        // Clears the whole playlist before new sources are added.
        getOrCreatePlayer().removeMediaItems(0, Integer.MAX_VALUE);
        MediaItem currentItem = this.currentItem;
        // When the item has an alternate URL at its current index, two sources are queued from the
        // item's URLs (FALSE then TRUE), and the uri argument is not used.
        if (currentItem.hasAlternateUrl(currentItem.getUrlIndex())) {
            MediaItem firstItem = this.currentItem;
            getOrCreatePlayer().addMediaSource(createMediaSource(Uri.parse(firstItem.getUrlForPosition(firstItem.getUrlIndex(), Boolean.FALSE))));
            MediaItem secondItem = this.currentItem;
            getOrCreatePlayer().addMediaSource(createMediaSource(Uri.parse(secondItem.getUrlForPosition(secondItem.getUrlIndex(), Boolean.TRUE))));
        } else {
            getOrCreatePlayer().addMediaSource(createMediaSource(uri));
        }
        // prepare comes before the play flag and the optional seek, so the seek targets the new
        // playlist.
        getOrCreatePlayer().prepare();
        getOrCreatePlayer().setPlayWhenReady(z);
        if (num != null) {
            seekTo(num);
        }
        // segmentOffset restarts at 0 until onLoadCompleted reports a loaded segment.
        this.resumeAfterFocusLoss = false;
        this.segmentOffset = 0;
    }

    /**
     * -3 ducks by setting the volume to 0.2 when ducksOnFocusLoss is set, and otherwise releases like -1
     * and -2. Every loss records whether playback was running, and only a gain (1) with that flag
     * set restarts playback. releaseFocus(false) keeps the focus request, so the system can return
     * focus later.
     */
    @Override
    public final void onAudioFocusChange(int i) {
        PlaybackState playbackState = this.state;
        // -3 is the can-duck loss, -2 and -1 are transient and permanent losses, and 1 is a gain.
        if (i != -3) {
            if (i != -2 && i != -1) {
                if (i == 1 && this.resumeAfterFocusLoss) {
                    MediaItem mediaItem = this.currentItem;
                    // Before resuming a live item, it jumps to the live edge, but only if the
                    // current player's config auto-starts and it can seek.
                    if ((mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()).isLive()) {
                        AudioPlayerManager currentPlayer = this.currentPlayer;
                        if (currentPlayer != null) {
                            MediaRequest playerConfig = currentPlayer.playerConfig;
                            if (playerConfig != null && playerConfig.autoStart && currentPlayer.canSeek) {
                                seekToLive();
                            }
                        }
                    }
                    // start restores full volume after a duck and clears the resume flag.
                    start();
                }
            } else {
                // Pauses without abandoning focus, so the system can later report a gain.
                this.resumeAfterFocusLoss = playbackState.playWhenReady;
                releaseFocus(false);
            }
        } else if (this.ducksOnFocusLoss) {
            // Ducking keeps playing at 0.2 volume, and the later gain resumes through start, which
            // sets the volume back to 1.0.
            getOrCreatePlayer().setVolume(0.2F);
            this.resumeAfterFocusLoss = playbackState.playWhenReady;
        } else {
            this.resumeAfterFocusLoss = playbackState.playWhenReady;
            releaseFocus(false);
        }
    }


    /**
     * Always pauses through the player (creating one if needed). Focus is abandoned only when the
     * argument is true.
     */
    public final void releaseFocus(boolean z) {
        if (z) {
            this.audioManager.abandonAudioFocus(this);
        }
        getOrCreatePlayer().setPlayWhenReady(false);
    }

    @Override
    public final void pause() {
        // A user pause also abandons focus, so no gain will resume playback afterwards.
        releaseFocus(true);
    }




    @Override
    public final void seekTo(int i) {
        // Positions are milliseconds, widened from int to long.
        getOrCreatePlayer().seekTo(i);
    }

    /**
     * start sets the volume to 1.0, where ducking passed 0.2.
     */
    @Override
    public final void start() {
        int sdkInt = Build.VERSION.SDK_INT;
        AudioManager audioManager = this.audioManager;
        // API 26 and above use an AudioFocusRequest with usage and content type. Older systems use
        // the stream-type overload. Playback is started whatever the request returns.
        if (sdkInt >= 26) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(this.audioStreamType != 4 ? 1 : 4).setContentType(2)
                    .build();
            audioManager.requestAudioFocus(new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(this).setAudioAttributes(attributes).build());
        } else {
            audioManager.requestAudioFocus(this, this.audioStreamType, 1);
        }
        // Restores full volume in case an earlier can-duck loss lowered it to 0.2.
        getOrCreatePlayer().setVolume(1.0F);
        ExoPlayer player = getOrCreatePlayer();
        // Playback is held while a date seek is pending; onLoadCompleted starts it once that seek succeeds.
        boolean playWhenReady = this.seekDate == null;
        player.setPlayWhenReady(playWhenReady);
        // Clearing the flag means a later focus gain does not call start again unless a new loss
        // records it.
        this.resumeAfterFocusLoss = false;
    }






}
