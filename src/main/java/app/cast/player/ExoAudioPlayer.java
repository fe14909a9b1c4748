package app.cast.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.MediaItem.ClippingConfiguration;
import androidx.media3.common.MediaItem.ClippingProperties;
import androidx.media3.common.MediaItem.DrmConfiguration;
import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.MediaItem.LocalConfiguration;
import androidx.media3.common.MediaItem.RequestMetadata;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.SystemHandlerWrapper;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.PlaybackInfo;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.o_2;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.bumptech.glide.load.resource.bitmap.n_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.crashlytics.internal.common.e_2;

import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.AudioType;
import de.br.audioplayer.PlaybackState;
import de.br.audioplayer.utils.MediaException;
import de.br.radio.audio.player.PlayerManager;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import media.MediaItem;
import media.MediaRequest;

import queue.PlayQueue;

import util.UriUtils;

/**
 * Adapts one ExoPlayerImpl to MediaControllerBase and is registered as its player listener,
 * analytics listener and audio focus listener. The player is built lazily by getOrCreatePlayer and
 * dropped in releasePlayer; almost every getter goes through getOrCreatePlayer, so calling one
 * after releasePlayer builds a new player.
 */
public final class ExoAudioPlayer extends MediaControllerBase implements Player.Listener, AnalyticsListener, AudioManager.OnAudioFocusChangeListener {
    public e_2 errorCallback;
    public ExoPlayerImpl exoPlayer;
    public final AudioPlayerManager playbackController;
    public int audioStreamType = 3;
    public boolean rawResourceSource = false;
    public boolean resumeAfterFocusLoss = false;
    public int timeScale = 0;
    public Integer pendingSeekPosition = null;
    /**
     * Stays null until i() runs; j acts only when both this and lastPlayWhenReady are non-null and
     * false.
     */
    public Boolean playWhenReady = null;
    public Boolean lastPlayWhenReady = null;
    /**
     * Set from the last loaded segment in K, reset to 0 by prepareSource, and added to the
     * position by j.
     */
    public int segmentOffset = 0;
    public final boolean ducksOnFocusLoss;
    public final AudioManager audioManager;

    public ExoAudioPlayer(Context context, PlaybackState state, boolean ducksOnFocusLoss, AudioPlayerManager playbackController) {
        super(context, state);
        this.playbackController = playbackController;
        this.ducksOnFocusLoss = ducksOnFocusLoss;
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
    }

    @Override
    public final void A(AnalyticsListener.EventTime eventTime, int i, long j) {
    }

    @Override
    public final void B() {
    }

    @Override
    public final void C(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void D(boolean z) {
    }

    /**
     * Maps the incoming value to PlaybackState.state: 1 to 1, 2 to 2 straight after 1 and to 3
     * otherwise, 3 to 4, 4 to 5. A value of 1 never overwrites an error state; in that case
     * neither playWhenReady nor the listeners are updated.
     */
    @Override
    public final void E(int i, boolean z) {
        PlaybackState playbackState = this.state;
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
        // This check runs even when the state update above was skipped. It needs a positive
        // position and z true, so an item sitting at 0 never restarts the queue.
        if (getCurrentPosition() > 0 && i == 4 && z) {
            restartOrStop();
        }
    }

    @Override
    public final void F(PlaybackException playbackException) {
    }

    @Override
    public final void G(ImmutableList list) {
    }

    @Override
    public final void H(PlaybackException playbackException) {
    }

    @Override
    public final void I(Q0.Y_2 y_2) {
    }

    @Override
    public final void J(int i, int i2) {
    }

    /**
     * seekDate is cleared only when seekToDate returns a positive position, so the date seek is
     * retried on every later load until it lands.
     */
    @Override
    public final void K(MediaLoadData mediaLoadData) {
        Date seekDate = this.seekDate;
        if (seekDate != null && seekToDate(seekDate) > 0) {
            ((ExoPlayerImpl) getOrCreatePlayer()).R0(true);
            this.seekDate = null;
        }
        long endTimeMs = mediaLoadData.g;
        // Skipped when g is the library's unset-time sentinel. For example, f 10000 and g 16000
        // give segmentOffset 6000.
        if (endTimeMs != -9223372036854775807L) {
            // length of the segment that was just loaded
            this.segmentOffset = (int) (endTimeMs - mediaLoadData.f);
        }
    }

    @Override
    public final void L(Q0.K_2 k_2) {
    }

    /**
     * Listeners are notified before the pending seek. The value is cleared after seekTo, so it is
     * applied only once.
     */
    @Override
    public final void M() {
        notifyListeners();
        Integer num = this.pendingSeekPosition;
        if (num != null) {
            seekTo(num);
            this.pendingSeekPosition = null;
        }
    }

    @Override
    public final void N(boolean z) {
        this.lastPlayWhenReady = z;
    }

    /**
     * Precedence: a pending seekDate, then the HLS playlist start, then the item's start time for
     * the current URI, then the current system time.
     */
    @Override
    public final long getCurrentTimeMs() {
        Date seekDate = this.seekDate;
        if (seekDate != null) {
            return seekDate.getTime();
        }
        if (isCurrentUri() && ((BasePlayer) getOrCreatePlayer()).a0() != null && ((BasePlayer) getOrCreatePlayer()).a0() instanceof HlsManifest) {
            long startTimeUs = ((HlsManifest) ((BasePlayer) getOrCreatePlayer()).a0()).a.h;
            long startTimeMs = Util.b0(startTimeUs);
            int currentPosition = getCurrentPosition();
            // The offset scales timeScale by the fraction played. For example, position 300000 of
            // 600000 with timeScale 20000 gives 10000, so the result is start + 300000 - 10000. A
            // zero duration gives offset 0.
            int offset = (int) ((getDuration() > 0 ? (float) currentPosition / getDuration() : 0.0F) * this.timeScale);
            return startTimeMs + getCurrentPosition() - offset;
        }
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
        BasePlayer basePlayer = (BasePlayer) getOrCreatePlayer();
        ExoPlayerImpl player = (ExoPlayerImpl) basePlayer;
        Timeline timeline = player.N();
        androidx.media3.common.MediaItem mediaItem;
        if (timeline.p()) {
            mediaItem = null;
        } else {
            mediaItem = timeline.m(player.I(), basePlayer.c, 0L).c;
        }
        if (mediaItem != null) {
            LocalConfiguration localConfiguration = mediaItem.c;
            if (localConfiguration != null) {
                return localConfiguration.a;
            }
        }
        return null;
    }

    /**
     * Only ExoPlaybackException with type 0 is inspected. Every other exception, and any failure
     * while inspecting, yields -1. The 404 test must stay ahead of the host test, because
     * InvalidResponseCodeException is itself an HttpDataSourceException.
     */
    @Override
    public final int errorCode(Exception exc) {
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

    /**
     * Uses the same offset as getCurrentTimeMs but adds the duration instead of the position.
     * Without an HLS manifest it returns the current system time.
     */
    @Override
    public final long getLiveTimeMs() {
        if (isCurrentUri() && ((BasePlayer) getOrCreatePlayer()).a0() != null && ((BasePlayer) getOrCreatePlayer()).a0() instanceof HlsManifest) {
            HlsMediaPlaylist hlsMediaPlaylist = ((HlsManifest) ((BasePlayer) getOrCreatePlayer()).a0()).a;
            if (hlsMediaPlaylist != null) {
                long startTimeMs = Util.b0(hlsMediaPlaylist.h);
                int currentPosition = getCurrentPosition();
                int offset = (int) ((getDuration() > 0 ? (float) currentPosition / getDuration() : 0.0F) * this.timeScale);
                return startTimeMs + getDuration() - offset;
            }
        }
        return System.currentTimeMillis();
    }

    @Override
    public final float getPlaybackSpeed() {
        return ((ExoPlayerImpl) getOrCreatePlayer()).j().a;
    }

    /**
     * Never creates a player. Returns false when none exists or b() reports 1.
     */
    @Override
    public final boolean isPrepared() {
        ExoPlayerImpl player = this.exoPlayer;
        if (player != null) {
            int playbackState = player.b();
            if (playbackState != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries the raw resource first and falls back to the item's URL when that throws. A null item
     * is reported through handleError.
     */
    @Override
    public final void loadItem(boolean z, Integer num, MediaRequest mediaRequest) {
        this.timeScale = mediaRequest.timeScale;
        MediaItem mediaItem = this.currentItem;
        if (mediaItem == null) {
            this.rawResourceSource = false;
            handleError(new Exception("track is not available"));
            return;
        }
        if (mediaItem.getRawResourceId() != null) {
            try {
                int rawResourceId = this.currentItem.getRawResourceId();
                // Set before prepareSource, because createMediaSource reads this flag to choose
                // the data source factory.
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
        // Re-read after preparing. If the item is gone, attributes and playback parameters are
        // left unchanged.
        MediaItem loadedItem = this.currentItem;
        if (loadedItem == null) {
            return;
        }
        // audioStreamType is also read by start, to choose the focus usage and the legacy stream
        // type.
        if (loadedItem.isSpeech()) {
            this.audioStreamType = 4;
            if (this.currentItem.getRawResourceId() != null) {
                this.exoPlayer.g(2);
            }
            this.exoPlayer.O0(new androidx.media3.common.AudioAttributes(2, 0, 4, 1, 0, false));
        } else {
            this.audioStreamType = 3;
            this.exoPlayer.g(0);
            this.exoPlayer.O0(new androidx.media3.common.AudioAttributes(2, 0, 1, 1, 0, false));
        }
        float speed = mediaRequest.speed;
        // A zero speed or zero pitch counts as unset and becomes 1.0.
        float adjustedSpeed = speed == 0.0F ? 1.0F : speed;
        float pitch = mediaRequest.pitch;
        setPlaybackParameters(adjustedSpeed, pitch != 0.0F ? pitch : 1.0F);
        this.resumeAfterFocusLoss = false;
    }

    /**
     * A failing raw resource is retried once from its URL with the same play flag and position.
     * The flag is cleared first, so a second failure goes to the base handler. The position is
     * kept only when the duration is above 1.
     */
    @Override
    public final void handleError(Exception exc) {
        boolean rawResourceSource = this.rawResourceSource;
        PlaybackState playbackState = this.state;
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
        // This runs after either branch, so a PlaybackException with a radio player is reported
        // and paused even when the URL retry succeeded.
        if (exc instanceof PlaybackException && this.radioPlayer != null) {
            String errorCodeName = PlaybackException.getErrorCodeName(new MediaException((PlaybackException) exc).getErrorCode());
            PlayerManager playerManager = PlayerManager.INSTANCE;
            PlayerManager.dispatchTrackingEvent(PlayerManager.getMediaMeta().toError(playerManager.getCurrentPosition(), errorCodeName));
            playerManager.pause(null);
        }
    }

    /**
     * hasCurrent is taken before any skip. A failed skip, or an active queue with no next item,
     * pauses, rewinds and resets the queue. Without a current item and without a next one, nothing
     * happens.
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
     * clearing it would build a fresh player. Live items skip it and keep their focus request.
     */
    @Override
    public final void releasePlayer(boolean z) {
        this.resumeAfterFocusLoss = false;
        this.sessionHolder = null;
        MediaItem mediaItem = this.currentItem;
        if ((mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()) != AudioType.LIVE) {
            releaseFocus(true);
        }
        ExoPlayerImpl player = this.exoPlayer;
        if (player != null) {
            // detach both listeners, then free the player
            player.o(this);
            this.exoPlayer.Z0();
            this.exoPlayer.K.p.e(this);
            ExoPlayerImpl stoppedPlayer = this.exoPlayer;
            stoppedPlayer.Z0();
            stoppedPlayer.U0(null);
            stoppedPlayer.t0 = new CueGroup(ImmutableList.of());
            this.exoPlayer.J0();
            this.exoPlayer = null;
        }
        // Listeners are told only after the player is gone, with z passed through unchanged.
        notifyListeners();
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((PlaybackListener) it.next()).onStatusChanged(z, false);
        }
        this.seekDate = null;
        this.currentItem = null;
    }

    @Override
    public final void a(int i) {
    }

    /**
     * start() runs even when preparing failed and handleError was called.
     */
    @Override
    public final void reloadFromUrl(Integer num) {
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
    public final void b(Q0.e0_2 e0_2) {
    }

    /**
     * A live item with a duration of 1 or less is rewound to 0 before starting.
     */
    @Override
    public final void resume(MediaRequest mediaRequest) {
        MediaItem mediaItem = this.currentItem;
        if (mediaItem != null && (mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()) == AudioType.LIVE && getDuration() <= 1) {
            seekTo(0);
        }
        start();
    }

    @Override
    public final void c(int i) {
    }

    @Override
    public final void resumeOrPlay() {
        ((BasePlayer) getOrCreatePlayer()).k0(5, -9223372036854775807L);
    }

    /**
     * True only for a positive value from the same call getDuration reads.
     */
    @Override
    public final boolean canPause() {
        return ((ExoPlayerImpl) getOrCreatePlayer()).C0() > 0L;
    }

    @Override
    public final boolean canSeekBackward() {
        return getDuration() > 0;
    }

    @Override
    public final boolean canSeekForward() {
        return getDuration() > 0;
    }

    @Override
    public final void d(CueGroup cueGroup) {
    }

    /**
     * Every matching entry with non-empty text triggers its own refresh and its own main-thread
     * post, so one Metadata can cause several refreshes. Nothing happens while errorCallback is
     * null.
     */
    @Override
    public final void e(Metadata metadata) {
        if (metadata != null) {
            int i = 0;
            while (true) {
                Metadata.Entry[] entries = metadata.a;
                if (i >= entries.length) {
                    return;
                }
                Metadata.Entry entry = entries[i];
                if (entry instanceof E1.c_2) {
                    String text = ((E1.c_2) entry).b;
                    if (text != null && !TextUtils.isEmpty(text)) {
                        e_2 callback = this.errorCallback;
                        if (callback != null) {
                            AudioPlayerManager audioPlayerManager = (AudioPlayerManager) callback.d;
                            audioPlayerManager.updateMetadata();
                            audioPlayerManager.updatePlaybackState(audioPlayerManager.playbackStateBuilder);
                            new Handler(Looper.getMainLooper()).post(new PlayerTask(audioPlayerManager, 3));
                        }
                    }
                }
                i++;
            }
        }
    }

    /**
     * Subtracts the offset that getCurrentTimeMs adds. For example, date - start = 300000 with
     * duration 600000 and timeScale 20000 targets 310000. A target of 0 or less goes to
     * seekToDateFallback. Without an HLS manifest it returns 0 and does not seek.
     */
    @Override
    public final int seekToDateRemote(Date date) {
        if (((BasePlayer) getOrCreatePlayer()).a0() instanceof HlsManifest) {
            long startTimeUs = ((HlsManifest) ((BasePlayer) getOrCreatePlayer()).a0()).a.h;
            long startTimeMs = Util.b0(startTimeUs);
            int position = (int) (date.getTime() - startTimeMs);
            int target = position + (int) ((getDuration() > 0 ? (float) position / getDuration() : 0.0F) * this.timeScale);
            if (target <= 0) {
                return seekToDateFallback(date);
            }
            seekTo(target);
            return target;
        }
        return 0;
    }

    @Override
    public final void f(Q0.e0_2 e0_2) {
    }

    @Override
    public final void g(Q0.J_2 j_2) {
    }

    @Override
    public final int getAudioSessionId() {
        ExoPlayerImpl player = (ExoPlayerImpl) getOrCreatePlayer();
        player.Z0();
        T0.d_2 sessionIdHandler = player.W;
        Looper looper = Looper.myLooper();
        Object sessionId;
        // the session id is kept per thread
        if (looper == ((SystemHandlerWrapper) sessionIdHandler.c).a.getLooper()) {
            sessionId = sessionIdHandler.e;
        } else {
            Assertions.i(looper == ((SystemHandlerWrapper) sessionIdHandler.b).a.getLooper());
            sessionId = sessionIdHandler.f;
        }
        return (Integer) sessionId;
    }

    /**
     * Returns 0 when either value is the unset sentinel and 100 for a zero duration. Otherwise the
     * ratio is bounded by 0 and 100.
     */
    @Override
    public final int getBufferPercentage() {
        ExoPlayerImpl player = (ExoPlayerImpl) getOrCreatePlayer();
        player.Z0();
        long bufferedPosition;
        if (player.k()) {
            PlaybackInfo playbackInfo = player.A0;
            if (playbackInfo.k.equals(playbackInfo.b)) {
                bufferedPosition = Util.b0(player.A0.q);
            } else {
                bufferedPosition = player.C0();
            }
        } else {
            bufferedPosition = player.S();
        }
        long duration = player.C0();
        return bufferedPosition != -9223372036854775807L && duration != -9223372036854775807L
                ? duration == 0L ? 100 : Util.i(Util.R(bufferedPosition, duration), 0, 100) : 0;
    }

    /**
     * A set sessionHolder takes precedence over the player. It is cleared by i(false) and by
     * releasePlayer.
     */
    @Override
    public final int getCurrentPosition() {
        Q0.G_2 sessionHolder = this.sessionHolder;
        if (sessionHolder != null) {
            return sessionHolder.a;
        }
        return (int) ((ExoPlayerImpl) getOrCreatePlayer()).getCurrentPosition();
    }

    @Override
    public final int getDuration() {
        Q0.G_2 sessionHolder = this.sessionHolder;
        if (sessionHolder != null) {
            return sessionHolder.b;
        }
        return (int) ((ExoPlayerImpl) getOrCreatePlayer()).C0();
    }

    @Override
    public final void h(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }

    @Override
    public final void setPlaybackParameters(float f, float f2) {
        ExoPlayer player = getOrCreatePlayer();
        PlaybackParameters playbackParameters = new PlaybackParameters(f, f2);
        ((ExoPlayerImpl) player).d(playbackParameters);
    }

    /**
     * Passing false drops sessionHolder, so position and duration come from the player again.
     */
    @Override
    public final void i(boolean z) {
        this.playWhenReady = z;
        if (!z) {
            this.sessionHolder = null;
        }
    }

    @Override
    public final void setErrorCallback(MediaItem mediaItem, e_2 callback) {
        this.errorCallback = callback;
    }

    /**
     * Recovers a stall by jumping ahead. It needs a positive position, a loading state, and both
     * play flags non-null and false. For example, position 120000 with segmentOffset 6000 seeks to
     * 126000. With segmentOffset still 0 after prepareSource, the seek stays on the current
     * position.
     */
    @Override
    public final void j() {
        if (getCurrentPosition() > 0 && this.playWhenReady != null && this.state.isLoading() && !this.playWhenReady) {
            Boolean lastPlayWhenReady = this.lastPlayWhenReady;
            if (lastPlayWhenReady != null && !lastPlayWhenReady) {
                // playback stalled: jump to the start of the next segment
                int currentPosition = getCurrentPosition();
                int nextSegmentStart = this.segmentOffset + currentPosition;
                seekTo(nextSegmentStart);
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
        this.errorCallback = null;
    }

    @Override
    public final void k(int i, Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2) {
    }

    @Override
    public final void l(int i, boolean z) {
    }

    @Override
    public final void m(float f) {
    }

    /**
     * The data source factory depends on rawResourceSource, so callers must set that flag before
     * calling prepareSource. The user agent falls back to a fixed name, and to "?" as version when
     * the package lookup fails, giving "<name>/? (Linux;Android <release>) ...".
     */
    public final j1.a_2 createMediaSource(Uri uri) {
        Context context = this.appContext;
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
        if (this.rawResourceSource) {
            dataSourceFactory = new C0.c_2(context, 19);
        } else {
            M1.e_2 httpFactory = new M1.e_2(1);
            httpFactory.g = userAgent;
            httpFactory.e = true;
            dataSourceFactory = httpFactory;
        }
        Uri streamUri = UriUtils.resolve(uri);
        ClippingConfiguration.Builder clippingBuilder = new ClippingConfiguration.Builder();
        DrmConfiguration.Builder drmBuilder = new DrmConfiguration.Builder();
        List list = Collections.emptyList();
        ImmutableList subtitles = ImmutableList.of();
        LiveConfiguration.Builder liveBuilder = new LiveConfiguration.Builder();
        RequestMetadata requestMetadata = RequestMetadata.d;
        Assertions.i(drmBuilder.e == null || drmBuilder.d != null);
        DefaultDrmSessionManager defaultDrmSessionManager = null;
        LocalConfiguration localConfiguration;
        if (streamUri != null) {
            localConfiguration = new LocalConfiguration(streamUri, null, drmBuilder.d != null ? new DrmConfiguration(drmBuilder) : null, null, list, null, subtitles,
                    -9223372036854775807L);
        } else {
            localConfiguration = null;
        }
        androidx.media3.common.MediaItem mediaItem = new androidx.media3.common.MediaItem("", new ClippingProperties(clippingBuilder), localConfiguration,
                new LiveConfiguration(liveBuilder), MediaMetadata.I, requestMetadata);
        // Only a path ending in "m3u8" gets an HLS source; every other URI, including raw
        // resources, gets a progressive source.
        if (streamUri.getPath() != null && streamUri.getPath().endsWith("m3u8")) {
            HlsMediaSource.Factory factory = new HlsMediaSource.Factory(dataSourceFactory);
            factory.j = true;
            return factory.d(mediaItem);
        }
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        e_2 extractorFactory = new e_2(extractorsFactory, 18);
        Object lock = new Object();
        n_2 loadErrorPolicy = new n_2(26);
        DrmConfiguration drmConfiguration = mediaItem.b.c;
        DrmSessionManager drmSessionManager;
        if (drmConfiguration == null) {
            drmSessionManager = DrmSessionManager.l;
        } else {
            synchronized (lock) {
                if (!drmConfiguration.equals(null)) {
                    defaultDrmSessionManager = b4.f_2.g(drmConfiguration);
                }
                drmSessionManager = defaultDrmSessionManager;
            }
        }
        return new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null);
    }

    /**
     * Does nothing for i equal to 3 or without a current item. The loop keeps the last index whose
     * URI matches. That source is removed, and a new source for the URI is appended.
     */
    @Override
    public final void n(androidx.media3.common.MediaItem mediaItem, int i) {
        MediaItem currentItem = this.currentItem;
        if (currentItem != null && i != 3) {
            Long startTime = currentItem.getStartTime(getCurrentUri());
            String url = this.currentItem.getUrlForPosition(startTime, Boolean.TRUE);
            if (url != null) {
                Uri uri = Uri.parse(url);
                int foundIndex = -1;
                for (int index = 0; index < ((ExoPlayerImpl) getOrCreatePlayer()).N().o(); index++) {
                    BasePlayer basePlayer = (BasePlayer) getOrCreatePlayer();
                    androidx.media3.common.MediaItem item = ((ExoPlayerImpl) basePlayer).N().m(index, basePlayer.c, 0L).c;
                    if (item != null) {
                        LocalConfiguration localConfiguration = item.c;
                        if (localConfiguration != null && localConfiguration.a.equals(uri)) {
                            foundIndex = index;
                        }
                    }
                }
                // replace the matching source with a fresh one
                if (foundIndex > -1) {
                    ((ExoPlayerImpl) getOrCreatePlayer()).K0(foundIndex, foundIndex + 1);
                }
                ((ExoPlayerImpl) getOrCreatePlayer()).u0(createMediaSource(uri));
            }
        }
    }

    /**
     * Built once per lifecycle with a 120000 ms back buffer. The two listener registrations here
     * are the ones releasePlayer removes.
     */
    public final ExoPlayer getOrCreatePlayer() {
        if (this.exoPlayer == null) {
            DefaultLoadControl.a("backBufferDurationMs", 120000, 0, "0");
            DefaultAllocator allocator = new DefaultAllocator();
            DefaultLoadControl loadControl = new DefaultLoadControl(allocator, 120000, true);
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this.appContext);
            Assertions.i(!builder.x);
            builder.f = new o_2(loadControl, 0);
            Assertions.i(!builder.x);
            builder.k = 2;
            Assertions.i(!builder.x);
            builder.l = true;
            this.exoPlayer = builder.a();
            this.exoPlayer.z.a(this);
            DefaultAnalyticsCollector analyticsCollector = this.exoPlayer.K;
            analyticsCollector.p.a(this);
        }
        return this.exoPlayer;
    }

    @Override
    public final void o(int i) {
    }

    /**
     * Clears errorCallback for items that are not live. With an alternate URL, the uri argument is
     * ignored and two sources are queued, FALSE first, then TRUE.
     */
    public final void prepareSource(Uri uri, boolean z, Integer num) {
        MediaItem mediaItem = this.currentItem;
        if (mediaItem == null) {
            return;
        }
        if (!(mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()).isLive()) {
            this.errorCallback = null;
        }
        ((ExoPlayerImpl) getOrCreatePlayer()).K0(0, Integer.MAX_VALUE);
        MediaItem currentItem = this.currentItem;
        if (currentItem.hasAlternateUrl(currentItem.getUrlIndex())) {
            MediaItem firstItem = this.currentItem;
            ((ExoPlayerImpl) getOrCreatePlayer()).u0(createMediaSource(Uri.parse(firstItem.getUrlForPosition(firstItem.getUrlIndex(), Boolean.FALSE))));
            MediaItem secondItem = this.currentItem;
            ((ExoPlayerImpl) getOrCreatePlayer()).u0(createMediaSource(Uri.parse(secondItem.getUrlForPosition(secondItem.getUrlIndex(), Boolean.TRUE))));
        } else {
            ((ExoPlayerImpl) getOrCreatePlayer()).u0(createMediaSource(uri));
        }
        ((ExoPlayerImpl) getOrCreatePlayer()).a();
        ((ExoPlayerImpl) getOrCreatePlayer()).R0(z);
        // The seek is issued after preparing, so it applies to the new sources.
        if (num != null) {
            seekTo(num);
        }
        // segmentOffset restarts at 0 until K reports a loaded segment.
        this.resumeAfterFocusLoss = false;
        this.segmentOffset = 0;
    }

    /**
     * -3 ducks by passing 0.2 to T0 when ducksOnFocusLoss is set, and otherwise releases like -1
     * and -2. Every loss records whether playback was running, and only a gain (1) with that flag
     * set restarts playback. releaseFocus(false) keeps the focus request, so the system can return
     * focus later.
     */
    @Override
    public final void onAudioFocusChange(int i) {
        PlaybackState playbackState = this.state;
        if (i != -3) {
            if (i != -2 && i != -1) {
                if (i == 1 && this.resumeAfterFocusLoss) {
                    MediaItem mediaItem = this.currentItem;
                    if ((mediaItem == null ? AudioType.DEFAULT : mediaItem.getAudioType()).isLive()) {
                        AudioPlayerManager currentPlayer = this.currentPlayer;
                        if (currentPlayer != null) {
                            MediaRequest playerConfig = currentPlayer.playerConfig;
                            // Jumps to the live edge only for live items with autoStart and
                            // canSeek; start() follows in every case.
                            if (playerConfig != null && playerConfig.autoStart && currentPlayer.canSeek) {
                                seekToLive();
                            }
                        }
                    }
                    start();
                }
            } else {
                this.resumeAfterFocusLoss = playbackState.playWhenReady;
                releaseFocus(false);
            }
        } else if (this.ducksOnFocusLoss) {
            ((ExoPlayerImpl) getOrCreatePlayer()).T0(0.2F);
            this.resumeAfterFocusLoss = playbackState.playWhenReady;
        } else {
            this.resumeAfterFocusLoss = playbackState.playWhenReady;
            releaseFocus(false);
        }
    }

    @Override
    public final void p(androidx.media3.common.AudioAttributes audioAttributes) {
    }

    /**
     * Always calls getOrCreatePlayer, so it creates a player when none exists. Focus is abandoned
     * only when z is true.
     */
    public final void releaseFocus(boolean z) {
        if (z) {
            this.audioManager.abandonAudioFocus(this);
        }
        ((ExoPlayerImpl) getOrCreatePlayer()).R0(false);
    }

    @Override
    public final void pause() {
        releaseFocus(true);
    }

    @Override
    public final void q(int i) {
    }

    @Override
    public final void r(Q0.a0_2 a0_2) {
    }

    @Override
    public final void s(MediaLoadData mediaLoadData) {
    }

    @Override
    public final void seekTo(int i) {
        ((BasePlayer) getOrCreatePlayer()).k0(5, i);
    }

    /**
     * start passes 1.0 to T0, where ducking passed 0.2.
     */
    @Override
    public final void start() {
        int sdkInt = Build.VERSION.SDK_INT;
        AudioManager audioManager = this.audioManager;
        if (sdkInt >= 26) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(this.audioStreamType != 4 ? 1 : 4).setContentType(2)
                    .build();
            kotlin.io.path.f_2.u(audioManager,
                    kotlin.io.path.f_2.x(kotlin.io.path.f_2.e(kotlin.io.path.f_2.d()))
                    .setOnAudioFocusChangeListener(this).setAudioAttributes(attributes).build());
        } else {
            audioManager.requestAudioFocus(this, this.audioStreamType, 1);
        }
        ((ExoPlayerImpl) getOrCreatePlayer()).T0(1.0F);
        ExoPlayer player = getOrCreatePlayer();
        // Playback is held while a date seek is pending; K passes true once that seek succeeds.
        boolean playWhenReady = this.seekDate == null;
        ((ExoPlayerImpl) player).R0(playWhenReady);
        this.resumeAfterFocusLoss = false;
    }

    @Override
    public final void u(boolean z) {
    }

    @Override
    public final void v(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void w(int i) {
    }

    @Override
    public final void x(androidx.media3.exoplayer.g_2 g_2) {
    }

    @Override
    public final void y(int i) {
    }

    @Override
    public final void z(Player player, C0.c_2 c_2) {
    }
}
