/*
 * Coordinates audio playback. One manager owns the play queue, the shared PlaybackState, the
 * MediaSessionCompat and the active player, which is either a local ExoAudioPlayer or a
 * QueueCastPlayer for a cast session. Commands arrive through the MediaSessionCompat.Callback
 * overrides, through headset and media-button intents, and through cast SessionManagerListener
 * events, and become calls on getCurrentPlayer() together with queue moves. Results flow back out
 * through updateMetadata, updateMediaQueue and updatePlaybackState to the session, and through the
 * notify methods to the registered PlaybackListeners. Live items move by wall-clock time
 * (seekToDate, seekToLive), while other items move by millisecond positions. startPlayback creates
 * and activates the session and loads the current item, and stopInternal reverses this. Several
 * methods read playerConfig directly, so setConfig or getPlayerConfig must run before them.
 */
package de.br.audioplayer;

import playback.PlaybackPosition;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import metadata.MediaMetadataFactory;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import mediasession.MediaSessionHelper;

import de.br.audioplayer.cast.CastOptionsProvider;
import de.br.radio.audio.player.PlayerCallbackStub;
import de.br.radio.audio.player.PlayerManager;
import de.br.radio.audio.player.PlayerPlaceholder;
import de.br.radio.audio.player.PlayerListenerStub;
import de.br.radio.data.util.ProgramUtils;
import de.br.radio.tracking.TrackingMeta;
import de.br.radio.tracking.domain.entity.Tracking;

import app.cast.player.CastListener;
import cast.audio.CastPlayer;
import app.cast.player.ExoAudioPlayer;
import app.cast.player.BitmapProvider;
import app.cast.player.MetadataCallback;
import app.cast.player.QueueCastPlayer;
import app.cast.player.MediaControllerBase;
import app.cast.player.PlaybackListener;
import app.cast.player.PlaybackListenerAdapter;
import app.cast.player.PlayerTask;
import app.cast.player.QueueObserver;
import app.cast.player.RemoteListener;
import players.StationSortAdapter;

import remote.RemotePlayer;
import sorting.QueueItemComparator;
import queue.PlayQueue;
import fragment.BroadcastEventInfo;
import mapping.MediaIdMapper;
import media.MediaItem;
import media.MediaRequest;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import android.content.BroadcastReceiver;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class AudioPlayerManager extends MediaSessionCompat.Callback implements SessionManagerListener {

    // Logging
    private static final String TAG = "AudioPlayerManager";

    // Static Vars
    public static AudioPlayerManager instance;

    /**
     * The application context is kept so the manager can outlive the component that created it and
     * still start or stop services.
     */
    public final Context appContext;
    /**
     * Raw list of PlaybackListener objects. addPlayerListener keeps it free of duplicates, and
     * each notify method walks it in insertion order.
     */
    public final LinkedList playerListeners;

    public final PlayQueue playQueue; // Manager für die Queue
    /**
     * One state object is handed to both players when they are created, so local and cast playback
     * write into the same instance that the session and the LiveData report.
     */
    public final PlaybackState playbackStateBuilder;
    /** The player state for the UI: the playback error bar observes it. */
    public final androidx.lifecycle.MutableLiveData<PlaybackState> playbackStateLiveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Handed to the current player by play() and cleared again by stop(boolean).
     */
    public PlayerPlaceholder playerCallback;
    public ExoAudioPlayer localPlayer;

    public SessionManager castSessionManager;
    public CastPlayer castPlayer;

    public MediaRequest playerConfig;
    public MediaControllerBase currentPlayer;

    /**
     * Externally supplied session queue. When it is non-empty, hasQueue() is true,
     * updateMediaQueue publishes it unchanged, and updatePlaybackState and onSkipToQueueItem treat
     * its queue ids as timestamps.
     */
    public List queueItems;

    /**
     * Set by play() for LIVE items and cleared on pause and stop, so the next play() installs a
     * fresh updater.
     */
    public MetadataCallback positionUpdater;
    /**
     * When set, getMetadataProvider prefers this provider over the lazily created fallback below.
     */
    public BitmapProvider coverProvider;
    public StationSortAdapter stationSortAdapter;

    public MediaSessionCompat mediaSession;

    /**
     * Cleared by seekToDate when a seek lands away from the live edge, and set again by seekToLive
     * and stopInternal. isAtLiveEdge and hasCastSession combine it with resumeAtLive.
     */
    public boolean canSeek = true;
    /**
     * Counts headset-hook presses since the first press of a burst. resetMediaButtonCount sets it
     * back to 0 and cancels the pending delayed task.
     */
    public int mediaButtonPressCount = 0;

    // Handler for the delayed handling of repeated headset button presses
    public Handler delayHandler;
    /**
     * Set by updatePosition when the player reports that its saved time needs a seek. After
     * resuming, play() then seeks back to that time.
     */
    public boolean pendingSeekRestore = false;


    /**
     * The single adapter is added to each player's listener list when that player is created, so
     * events from both players take the same path.
     */
    public final PlaybackListenerAdapter playerListenerAdapter;
    /**
     * Each entry is cast to PlayerListenerStub, and one tracking event per entry is sent through
     * PlayerManager, so N entries produce N events for one action.
     */
    public final LinkedList trackingListeners;
    /**
     * The no-argument Handler binds to the looper of the thread that runs the constructor.
     * postPositionUpdate clears this handler and reuses it.
     */
    public final Handler mainHandler;
    public final CastListener castListener;

    /**
     * Builds the queue, the state and the listener lists only. The player, the session and the
     * cast registration come later, lazily, from getCurrentPlayer, startPlayback and setConfig.
     */
    public AudioPlayerManager(Context context) {
        playerListenerAdapter = new PlaybackListenerAdapter(this);

        mainHandler = new Handler();
        castListener = new CastListener(this);

        this.appContext = context.getApplicationContext();

        playQueue = new PlayQueue();
        // The queue index starts at the first item.
        playQueue.currentIndex = 0;
        // the queue's observer: previous and next (a headset's triple and double press) move between broadcast entries
        playQueue.observers = new LinkedList(Collections.singletonList(new PlayerCallbackStub()));

        // Status of the current music Player
        playbackStateBuilder = new PlaybackState();
        // Initial state code. updatePlaybackState and createMediaSession translate it through
        // playbackStateCode() before passing it to the session.
        playbackStateBuilder.state = 5;

        // PlayerListener, which fires the GUI events
        playerListeners = new LinkedList();
        trackingListeners = new LinkedList();
    }

    // get single instance
    public static synchronized AudioPlayerManager getInstance(Context context) {
        // The method is synchronized on the class, so concurrent callers share one instance. A
        // manager created here has no config until setConfig runs.
        if (instance == null) {
            instance = new AudioPlayerManager(context);
        }
        return instance;
    }

    /** Creates the manager with a config; the first one created this way becomes the singleton. */
    public AudioPlayerManager(Context context, MediaRequest config) {
        // The plain constructor runs first, so all final fields exist before setConfig registers
        // this object as a cast listener.
        this(context);
        setConfig(config);
        // Takes the same class monitor that getInstance holds. If getInstance created an instance
        // in the meantime, that instance is kept and this one is not installed.
        synchronized (AudioPlayerManager.class) {
            if (instance == null) {
                instance = this;
            }
        }
    }

    /** Loads the current queue item into the player, so a following play() resumes it. */
    public final void prepare() {
        // When the queue has no current item, nothing is loaded and the player is left as it is.
        if (playQueue.hasCurrent()) {
            startPlayback();
        }
    }

    public final void stop(boolean release, boolean releaseSession) {
        stopInternal(release, releaseSession);
    }

    /**
     * The position a seek reached, as position listeners get it: the player has already moved
     * there (seekTo2 notifies the listeners), so it is not moved again.
     */
    public final int seekTo(int msec) {
        return msec;
    }

    /** True while a live stream plays at or near its live edge. */
    public final boolean isPositionLive() {
        // Applies the same test as hasCastSession but adds a guard for a missing config, because
        // hasCastSession reads resumeAtLive from playerConfig without a check.
        return playerConfig != null && hasCastSession();
    }

    public final PlaybackState getPlaybackState() { return playbackStateBuilder; }

    public final PlaybackState getState() { return playbackStateBuilder; }

    public final PlaybackState getPlaybackInfo() { return playbackStateBuilder; }

    /**
     * These aliases return the same objects as the fields they wrap. The config aliases therefore
     * create a default config, and getPlayer creates a local player, when none exists yet.
     */
    public final MediaRequest getSettings() { return getPlayerConfig(); }

    public final MediaRequest getConfig() { return getPlayerConfig(); }

    public final MediaSessionCompat getSession() { return mediaSession; }

    public final MediaControllerBase getPlayer() { return getCurrentPlayer(); }

    public final PlayQueue getPlaylist() { return playQueue; }

    public final void updateMediaPlaybackState(PlaybackState state) { updatePlaybackState(state); }

    public final void removePlayerListener(PlaybackListener listener) { playerListeners.remove(listener); }

    /** The stream reported new metadata (e.g. an ICY title): refresh the session and notification. */
    public final void onStreamMetadataChanged() {
        // updateMetadata already pushes a playback state when a session exists. The extra
        // updatePlaybackState call also reaches the LiveData when there is no session.
        updateMetadata();
        updatePlaybackState(playbackStateBuilder);
        // A PlayerTask with code 3 is posted to the main looper, so its work runs there whichever
        // thread delivered the metadata.
        new Handler(Looper.getMainLooper()).post(new PlayerTask(this, 3));
    }

    public final void switchToCastPlayer() {
        // CastContext is touched only when cast services are available. castListener is registered
        // on the running cast session so that session's events reach this manager.
        if (CastOptionsProvider.hasServices(appContext)) {
            SessionManager sessionManager = CastContext.getSharedInstance().getSessionManager();
            if (sessionManager.getCurrentCastSession() != null) {
                sessionManager.getCurrentCastSession().addCastListener(castListener);
            }
        }

        // The cast player is created once and reused for later sessions. Like the local player, it
        // shares playbackStateBuilder and reports through playerListenerAdapter.
        if (castPlayer == null) {
            castPlayer = new QueueCastPlayer(appContext, playbackStateBuilder, castSessionManager, this);
            castPlayer.listeners.add(playerListenerAdapter);
        }
        switchPlayer(castPlayer);
        // After the hand-over, a delayed position refresh is scheduled, and postPositionUpdate
        // coalesces repeated requests.
        postPositionUpdate();
    }

    public final void switchToLocalPlayer() {
        // Mirrors switchToCastPlayer: castListener is removed from the running cast session before
        // playback returns to the local player.
        if (CastOptionsProvider.hasServices(appContext)) {
            SessionManager sessionManager = CastContext.getSharedInstance().getSessionManager();
            if (sessionManager.getCurrentCastSession() != null) {
                sessionManager.getCurrentCastSession().removeCastListener(castListener);
            }
        }

        // Same lazy creation as in getCurrentPlayer. It goes through getPlayerConfig, so a default
        // config exists when none was set.
        if (localPlayer == null) {
            boolean enableAnalytics = getPlayerConfig().enableAnalytics;
            localPlayer = new ExoAudioPlayer(appContext, playbackStateBuilder, enableAnalytics, this);
            localPlayer.listeners.add(playerListenerAdapter);
        }
        switchPlayer(localPlayer);
    }

    public final boolean handleMediaButtonIntent(Intent intent) {
        // Returns true when the intent was consumed and false when the system may handle it
        // further.
        String action = intent.getAction();
        if (action == null) {
            return false;
        }

        // For the private stop action, only a log line is written while the player still wants to
        // play. When the player is paused, the action stops playback and releases the player. In
        // both cases the intent counts as consumed.
        if (action.equals("de.br.audioplayer.STOP_SERVICE")) {
            // Workaround for Samsung media button events
            if (getCurrentPlayer().state.playWhenReady) {
                Log.i(TAG, "stop service Samsung workaround applied");
            } else {
                stop(true);
            }
            return true;
        } else if (action.equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (keyEvent != null) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                    // Count the first pressed key
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                        // Only the first ACTION_DOWN of a press is counted. The first press
                        // schedules a PlayerTask with code 0 after 400 ms, and the second and
                        // third presses only raise the count. A fourth press within the window
                        // resets the count and cancels the task. For example, two quick presses
                        // leave the count at 2 when the task runs.
                        if (++mediaButtonPressCount == 1) {
                            if (delayHandler == null) delayHandler = new Handler();
                            delayHandler.postDelayed(new PlayerTask(this, 0), 400L);
                        } else if (mediaButtonPressCount > 3) {
                            resetMediaButtonCount();
                        }
                        return true;
                    } else {
                        // Otherwise skip to avoid firing twice
                        return false;
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Skip key down events, the key up is handled
                    return false;
                }
            }

            // Every other key arrives here on its key up, or with no KeyEvent at all, and first
            // drops any pending headset-press burst.
            resetMediaButtonCount();

            // Without a parcelled KeyEvent, the key code is read as an int extra under the same
            // key. When it is absent the value is -1, which matches no case and leads to returning
            // false.
            int keyCode = keyEvent != null ? keyEvent.getKeyCode() : intent.getIntExtra(Intent.EXTRA_KEY_EVENT, -1);

            // Tracking listeners are told about the key before the player acts on it, so tracking
            // reads the position from before the action.
            try {
                // simulate key press for the registered remotes
                this.dispatchKeyToRemotes(keyCode);

                // Step and seek keys multiply the configured seconds by 1000. For example, a
                // forwardSeconds of 15 seeks by +15000 ms and a rewindSeconds of 15 by -15000 ms.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MOVE_END:
                        seekToLive();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        play();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        pausePlayback();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
                        seekRelative(playerConfig.forwardSeconds * 1000);
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
                        seekRelative(-(playerConfig.rewindSeconds * 1000));
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        // With resumeAtLive set and live not disabled, STOP keeps the player: it
                        // jumps to the live edge and pauses instead of releasing.
                        if (playerConfig.resumeAtLive && !isDisabledLive()) {
                            seekToLive();
                            pausePlayback();
                        } else {
                            stop(true);
                        }
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        // false is passed on as the byUser flag of the listener notification.
                        skipForward(false);
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        // PREVIOUS goes backwards through skipToNext, which moves to the previous
                        // broadcast entry or queue item.
                        skipToNext();
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        seekRelative(-(playerConfig.rewindSeconds * 1000));
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        seekRelative(playerConfig.forwardSeconds * 1000);
                        return true;
                }
            } catch (Exception ex) {
                // Any exception from the key handling is passed to the player's error handling,
                // and the intent still counts as consumed.
                this.getCurrentPlayer().handleError(ex);
                return true;
            }
        }
        return false;
    }

    public final void pausePlayback() {
        // The seek-back flag is saved before the player stops reporting its time, and play() reads
        // it later.
        this.updatePosition();
        this.getCurrentPlayer().release();
        // The live updater is dropped so the next play() installs a new one.
        this.positionUpdater = null;
        this.resetMediaButtonCount();
        this.getCurrentPlayer().pause();
    }

    /**
     * Goes backwards. When the queue has an observer (the constructor installs one), the method
     * seeks to the start of the previous broadcast entry from PlayerManager and returns, even when
     * no such entry exists. Otherwise it works on the play queue.
     */
    public final void skipToNext() {
        final PlayQueue queue = playQueue;
        if ((LinkedList) queue.observers != null) {
            Iterator iterator = queue.getObservers().iterator();
            if (iterator.hasNext()) {
                ((PlayerCallbackStub) ((QueueObserver) iterator.next())).getClass();
                PlayerManager playerManager = PlayerManager.INSTANCE;
                // Only the previous entry's start date is used. A missing entry or a missing start
                // date leaves the position unchanged.
                BroadcastEventInfo info = PlayerManager.findPreviousEntry();

                if (info != null) {
                    Date date = ProgramUtils.getStartDateOfElement(info);
                    if (date != null) {
                        playerManager.seekTo(date.getTime(), null, null);
                    }
                }
                return;
            }
        }
        // At the first item, playback pauses and seeks to 0. More than 5000 ms into an item
        // restarts that item, and otherwise the previous item is loaded. For example, at 4000 ms
        // on item 2 the index drops to 1, and at 6000 ms item 2 restarts.
        if (!queue.hasPrevious()) {
            pausePlayback();
            seekTo2(0);
        } else if (getPosition() > 5000) {
            seekTo2(0);
        } else {
            // Listeners get playing=false first, then startPlayback loads the item at the lowered
            // index.
            this.notifyPlayingChanged(false, false); // update icons
            queue.currentIndex--;
            if ((LinkedList) queue.observers != null) {
                for (QueueObserver observer : (List<QueueObserver>) queue.getObservers()) {
                    observer.getClass();
                }
            }
            this.startPlayback();
        }
    }

    /**
     * Removes every pending message on delayHandler, including the delayed headset task, so a
     * cancelled burst never fires.
     */
    public final void resetMediaButtonCount() {
        mediaButtonPressCount = 0;
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rewinds, fast forwards the current audio in given msec steps.
     *
     * @param msec - amount of milliseconds to forward or rewind.
     */
    public final void seekRelative(int msec) {
        // Live items move by wall-clock time and other items by position inside the item.
        if (this.getAudioType().isLive()) {
            // newPos is the player's playback time plus the step. For example, a playback time T
            // with msec -15000 gives T - 15000.
            long newPos = this.getPlaybackTime() + msec;
            Long startDate = null;

            MediaItem item = playQueue.getCurrent();
            if (item != null) {
                startDate = item.getStartDate();
            }

            // we can only rewind, while the startDate is set
            if (startDate != null) {
                // When the player reports no live time (0 or less), the device clock is used
                // instead.
                long liveTime = this.getCurrentPlayer().getLiveTime();
                if (liveTime <= 0) {
                    liveTime = System.currentTimeMillis();
                }
                // do not rewind before the beginning
                if (newPos < (liveTime - startDate)) {
                    newPos = (liveTime - startDate + 10000); // rewind to the beginning plus 10 seconds to be safe
                }
            }
            this.seekToDate(new Date(newPos));
        } else {
            // For non-live items the result is clamped at 0, so a rewind early in an item restarts
            // it. For example, 3000 + (-15000) gives 0.
            int newPos = Math.max(0, this.getPosition() + msec);

            // A step that stays within the duration seeks directly. Past the end, seekToLive is
            // called, which checks the same live test and so moves nothing for a non-live item.
            // For example, with a duration of 60000 and a position of 50000, a step of +15000
            // gives 65000 and the position stays.
            if (newPos <= this.getDuration2()) {
                this.seekTo2(newPos);
            } else {
                this.getCurrentPlayer().getClass();
                this.seekToLive();
            }
        }
    }

    /**
     * Seeks to the given msec
     *
     * @param msec time to seek
     */
    public final void seekTo2(int msec) {
        // The old position is read before the seek, so listeners get both values. The new value
        // reported is the requested msec, not a position read back from the player.
        int lastPos = this.getPosition();
        this.getCurrentPlayer().seekTo(msec);
        this.notifyPosition(msec, lastPos);
    }

    /**
     * Seek to a specific point in time. Ensure the time is in the range.
     *
     * @param time - the time point to seek to
     */
    public final void seekToDate(Date time) {
        int lastPos = this.getPosition();
        // The player turns the date into a position and returns it. That position, not the date,
        // goes to the listeners.
        int newPos = this.getCurrentPlayer().seekToDate(time);
        this.notifyPosition(newPos, lastPos); // update the seekbar
        // A seek that lands at 0, or more than 20 seconds from the live edge, clears canSeek. That
        // turns off isAtLiveEdge and with it the automatic live jump in play().
        canSeek = newPos > 0 && this.isNearLiveEdge(newPos);
    }

    public final void seekToLive() {
        // Items that are not live are left untouched.
        if (this.getAudioType().isLive()) {
            int lastPos = this.getPosition();
            this.getCurrentPlayer().seekToLive();
            // send the new position to the SeekBar
            this.notifyPosition(this.getDuration2(), lastPos);
            // canSeek is restored, so isAtLiveEdge is true again when resumeAtLive is set.
            canSeek = true;
        }
    }

    /**
     * Sets the config of the current player and registers for cast sessions
     *
     * @param config the player config
     */
    public final void setConfig(MediaRequest config) {
        // The config is stored before the cast lookup, so it is kept even when the cast setup
        // throws.
        playerConfig = config;
        try {
            if (CastOptionsProvider.hasServices(appContext)) {
                // Registers this object for session start, resume, suspend and end events, which
                // drive switchToCastPlayer and switchToLocalPlayer below.
                castSessionManager = CastContext.getSharedInstance(appContext).getSessionManager();
                castSessionManager.addSessionManagerListener(this);
            }
        } catch (Exception e) {
            // casting stays unavailable if the cast context cannot be created
        }
    }

    public final boolean isAtLiveEdge() {
        if (this.playerConfig == null) {
            return false;
        }
        // True only when resumeAtLive is set and no seek has moved away from live since the last
        // seekToLive or stop. False when no config is set.
        return this.playerConfig.resumeAtLive && this.canSeek;
    }

    public final boolean isDisabledLive() {
        return playerConfig != null && playerConfig.liveDisabled;
    }

    /**
     * return to live, and continue with the current playing
     */
    public final void play() {
        // When isAtLiveEdge holds, play resumes at the live edge rather than at the paused
        // position.
        if (isAtLiveEdge()) {
            seekToLive();
        }
        PlayQueue queue = playQueue;

        List items = (AbstractList) queue.items;
        // With a missing or empty queue, only the player wiring at the end runs.
        if (items != null && items.size() > 0) {
            // A prepared player with an existing session is resumed in place. Otherwise
            // startPlayback creates the session and loads the current item, and start() follows.
            if (mediaSession != null && getCurrentPlayer().isPrepared()) {
                getCurrentPlayer().resumePlayback(getPlayerConfig());

                // seek to the last playback position
                if (pendingSeekRestore) {
                    // pendingSeekRestore is set by updatePosition on pause, and the player decides
                    // again whether the saved time still needs a seek.
                    if (getCurrentPlayer().needsSeek(new Date(getPlaybackTime()))) {
                        seekToDate(new Date(getPlaybackTime()));
                    }
                }
            } else {
                startPlayback();
                getCurrentPlayer().getClass();
                getCurrentPlayer().start();
            }
            // When a session exists, the metadata refresh also republishes the playback state.
            updateMetadata();

            // the updater for live playing player
            if (isLive()) {
                if (positionUpdater == null) {
                    positionUpdater = this::onStreamMetadataChanged;
                }
                getCurrentPlayer().startPositionUpdates(queue.getCurrent(), positionUpdater);
            }
        }

        // getCurrentPlayer creates a local player when none exists, so this wiring also runs after
        // a play on an empty queue.
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().radioPlayer = playerCallback;
            getCurrentPlayer().currentPlayer = this;
        }
    }


    /**
     * Stops the current playback
     *
     * @param release if true, the player will be released and the service stopped
     */
    public final void stop(boolean release) {
        // Always releases the media session, then unwires the callback and this manager from the
        // player.
        this.stopInternal(release, true);
        if (getCurrentPlayer() != null) {
            getCurrentPlayer().radioPlayer = null;
            getCurrentPlayer().currentPlayer = null;
        }
    }

    /**
     * Stops the current playback
     *
     * @param release        if true, the player will be released and the service stopped
     * @param updateCallback if true, the media session will be released
     */
    public final void stopInternal(boolean release, boolean updateCallback) {
        // The order matters. Reporting and pending tasks stop first, then playback stops, and then
        // the queue is cleared so the queue and metadata updates that follow run on an empty
        // queue.
        this.canSeek = true;
        this.getCurrentPlayer().release();
        this.positionUpdater = null;
        this.resetMediaButtonCount();
        this.getCurrentPlayer().pause();
        this.getCurrentPlayer().stopPlayback(release);

        this.playQueue.clear();
        this.updateMediaQueue();
        this.updateMetadata();

        // The stopped state is published to the LiveData and the session before the session may be
        // released below.
        this.updatePlaybackState(playbackStateBuilder);
        this.notifyStateChanged();

        Context context = this.appContext;
        // With release set, AudioPlayerService is stopped. When a RemotePlayer is active and a
        // session manager exists, the cast session is also ended with stopCasting set.
        if (release) {
            Intent stopIntent = new Intent(context, AudioPlayerService.class);
            context.stopService(stopIntent);

            if (this.currentPlayer instanceof RemotePlayer) {
                if (castSessionManager != null) {
                    castSessionManager.endCurrentSession(true);
                }
            }
        }

        // disable the media session
        if (updateCallback) {
            // The helper is told that no session exists before the session is deactivated,
            // released and cleared, so the next startPlayback creates a new one.
            MediaSessionHelper.initialize(context);
            MediaSessionHelper.setMediaSession(null);
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
                mediaSession = null;
            }
        }
        this.notifyStateChanged();
        this.notifyPlayingChanged(release, false);
    }

    /**
     * Switches the playback to the given player and hands over the current media
     */
    public final void switchPlayer(MediaControllerBase newPlayer) {
        // getCurrentPlayer may create the local player, so switching to the local player before
        // anything has played returns here.
        if (this.getCurrentPlayer() == newPlayer) {
            return;
        }

        this.getCurrentPlayer().getClass();

        PlayQueue playQueue = this.playQueue;

        if (playQueue.getCurrent() != null) {
            // The current item keeps the old player's playback time, so the new player can load it
            // from there.
            playQueue.getCurrent().setPosition(getPlaybackTime());
        }

        // autoPlay carries the play or pause intent across the switch.
        boolean autoPlay = playbackStateBuilder.playWhenReady;
        boolean isLive = hasCastSession();

        // get the current position
        Integer position = isLive ? null : getPosition();

        // store the position of the previous player
        MediaControllerBase internalPlayer = this.getCurrentPlayer();
        // The old player's position and duration are copied before it is stopped, and are handed
        // to the new player only when a position is kept.
        PlaybackPosition playbackPosition = new PlaybackPosition();
        playbackPosition.position = internalPlayer.getCurrentPosition();
        playbackPosition.duration = internalPlayer.getDuration();
        internalPlayer.getPlaybackTime();

        // detach the current player
        this.getCurrentPlayer().stopPlayback(false);

        currentPlayer = newPlayer;
        newPlayer.sessionHolder = position != null ? playbackPosition : null;

        // The existing session is registered with MediaSessionHelper again and activated for the
        // new player.
        if (mediaSession != null) {
            Context context = appContext;
            MediaSessionHelper.initialize(context);
            MediaSessionHelper.setMediaSession(mediaSession);
            mediaSession.setActive(true);
        }

        // load the current media into the new player
        if (playQueue.hasCurrent()) {
            getCurrentPlayer().getClass();
            MediaControllerBase player = getCurrentPlayer();
            MediaItem item = playQueue.getCurrent();
            MediaRequest request = getPlayerConfig();

            player.currentItem = item;
            // The new player starts playing only if the old one was set to play when ready.
            player.loadMedia(autoPlay, position, request);
        }

        // notify the listeners
        Iterator iterator = playerListeners.iterator();
        while (iterator.hasNext()) {
            PlaybackListener listener = (PlaybackListener) iterator.next();
            listener.onPlayerChanged();
        }
    }

    public final void updatePosition() {
        Date ms = new Date(this.getPlaybackTime());
        // needsSeek decides from the player's own time, and play() reads the flag later.
        this.pendingSeekRestore = this.getCurrentPlayer().needsSeek(ms);
    }

    /**
     * update the queue entries
     */
    public final void updateMediaQueue() {
        // Without a session there is nowhere to publish, so nothing happens.
        if (mediaSession != null) {

            PlayQueue queue = this.playQueue;
            // The method also returns when the queue has no current item, which leaves the session
            // queue as it was.
            if (!queue.hasCurrent()) {
                return;
            }
            // update the list of queue items
            if (this.hasQueue()) {
                MediaSessionCompat session = mediaSession;
                MediaItem item = queue.getCurrent();
                String headline = item.getTitle();
                session.setQueueTitle(headline);
                mediaSession.setQueue(this.queueItems);
            } else if (((AbstractList) queue.items).size() > 1) {
                this.hasPendingQueue();

                // get the general headline
                mediaSession.setQueueTitle(null);

                MediaSessionCompat session = mediaSession;
                MediaRequest request = this.playerConfig;
                BitmapProvider adapter = this.getMetadataProvider();

                LinkedList queueItems = new LinkedList();
                HashSet processed = new HashSet();

                Iterator iterator = ((List) queue.getItems()).iterator();

                while (iterator.hasNext()) {
                    MediaItem mediaItem = (MediaItem) iterator.next();

                    String mediaId = mediaItem.getId();
                    // Items that repeat an id are skipped, so each id appears once, in the order
                    // first seen. For example, the ids "12", "ab", "12" give two entries.
                    if (!processed.contains(mediaId)) {
                        processed.add(mediaItem.getId());

                        // build the description from the media
                        MediaDescriptionCompat description = MediaMetadataFactory.create(request, mediaItem, 0, adapter).getDescription();

                        // get the id of the object
                        long id;
                        // Numeric ids become the queue id directly, and other ids use their String
                        // hashCode. updatePlaybackState uses the same mapping for the active item
                        // id. For example, "12" gives 12.
                        try {
                            id = Long.parseLong(mediaItem.getId());
                        } catch (Exception e) {
                            id = mediaItem.getId().hashCode();
                        }
                        queueItems.add(new MediaSessionCompat.QueueItem(description, id));
                    }
                }
                session.setQueue(queueItems);
            } else {
                mediaSession.setQueueTitle(null);
                mediaSession.setQueue(null);
            }
        }
    }

    /**
     * Update the media session playback state
     */
    public final void updatePlaybackState(PlaybackState state) {
        // The value is posted before the session check, so the UI LiveData updates even without a
        // session. postValue may be called from any thread.
        playbackStateLiveData.postValue(state);
        if (mediaSession == null) return;

        List actions = new ArrayList();

        // The session state combines the allowed actions bitmask, the translated state code and
        // the position from getCurrentTimeOffset. It also carries the player speed and the
        // elapsedRealtime stamp from which controllers extrapolate the position.
        long playbackActions = this.getPlaybackActions();
        int s_playState = state.playbackStateCode();
        long position = this.getCurrentTimeOffset();
        float speed = this.getCurrentPlayer().getPlaybackSpeed();
        long positionUpdateTime = SystemClock.elapsedRealtime();
        String errorMessage = null;
        int errorCode = 0;

        // Add the error state
        if (state.isError()) {
            // An error state is sent with error code 1 and the localized message from the state.
            errorCode = 1;
            errorMessage = state.errorMessage(appContext);
        }

        Context context = this.appContext;
        PlayQueue queue = this.playQueue;
        // Custom actions depend on the item type. LIVE_SEEKABLE items get a set driven by
        // supportsLiveSeek and the live edge. Items that are neither LIVE_SEEKABLE nor LIVE get
        // rewind, forward, previous and, when there is one, next. LIVE items, and any item with
        // live disabled, get none.
        if (this.getAudioType() == AudioType.LIVE_SEEKABLE) {
            // add the rewind and fast forward actions
            if (this.playerConfig.supportsLiveSeek()) {
                if (!isDisabledLive()) {
                    // rewind with icon
                    String name = context.getString(R.string.player_action_rewind);
                    int resId = playerConfig.rewindIcon;
                    // These checks throw IllegalArgumentException before the builder is reached,
                    // for example when the configured rewind icon id is 0.
                    if (TextUtils.isEmpty("REWIND")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty(name)) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (resId == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    actions.add(new PlaybackStateCompat.CustomAction.Builder("REWIND", name, resId).build());

                    // fast forward to live with icon - not when near live
                    if (!this.hasCastSession()) {
                        name = context.getString(R.string.player_action_jump_to_live);
                        resId = R.drawable.ic_fast_forward_to_live_lg;

                        if (TextUtils.isEmpty("LIVE")) {
                            throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                        }
                        if (TextUtils.isEmpty(name)) {
                            throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                        }
                        if (resId == 0) {
                            throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                        }
                        actions.add(new PlaybackStateCompat.CustomAction.Builder("LIVE", name, resId).build());
                    }

                    // fast forward with icon - not when near live
                    if (!this.hasCastSession()) {
                        name = context.getString(R.string.player_action_fast_forward);
                        resId = this.playerConfig.forwardIcon;

                        if (TextUtils.isEmpty("FAST_FORWARD")) {
                            throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                        }
                        if (TextUtils.isEmpty(name)) {
                            throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                        }
                        if (resId == 0) {
                            throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                        }
                        actions.add(new PlaybackStateCompat.CustomAction.Builder("FAST_FORWARD", name, resId).build());
                    }

                    // prepare and add the switch to the NEWS Channel action
                    if (this.getPlayerConfig().newsIcon != null) {
                        name = context.getString(R.string.player_action_jump_to_news);
                        // newsIcon is non-null inside this branch, so the configured icon is
                        // always the one used.
                        resId = this.getPlayerConfig().newsIcon != null ? this.getPlayerConfig().newsIcon : R.drawable.ic_stop;

                        if (TextUtils.isEmpty("NEWS")) {
                            throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                        }
                        if (TextUtils.isEmpty(name)) {
                            throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                        }
                        if (resId == 0) {
                            throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                        }
                        actions.add(new PlaybackStateCompat.CustomAction.Builder("NEWS", name, resId).build());
                    }

                    // jump to the previous live entry
                    name = context.getString(R.string.player_action_previous);
                    resId = R.drawable.ic_skip_previous;

                    if (TextUtils.isEmpty("16")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty(name)) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (resId == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    // Previous is offered even at the live edge, while next is offered only away
                    // from it.
                    actions.add(new PlaybackStateCompat.CustomAction.Builder("16", name, resId).build());

                    // jump to the next live entry
                    if (!this.hasCastSession()) {
                        name = context.getString(R.string.player_action_next);
                        resId = R.drawable.ic_skip_next;

                        if (TextUtils.isEmpty("32")) {
                            throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                        }
                        if (TextUtils.isEmpty(name)) {
                            throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                        }
                        if (resId == 0) {
                            throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                        }
                        actions.add(new PlaybackStateCompat.CustomAction.Builder("32", name, resId).build());
                    }
                }
            } else if (!isDisabledLive()) {
                // rewind, unless at the live edge
                if (!this.isAtLiveEdge()) {
                    String name = context.getString(R.string.player_action_rewind);
                    int resId = this.playerConfig.rewindIcon;
                    if (TextUtils.isEmpty("8")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty(name)) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (resId == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    // These numeric action names are handled by onCustomAction: "8" rewinds and
                    // "64" fast forwards.
                    actions.add(new PlaybackStateCompat.CustomAction.Builder("8", name, resId).build());
                }

                // add fast forward action if not near live
                if (!this.hasCastSession() && !this.isAtLiveEdge()) {
                    String name = context.getString(R.string.player_action_fast_forward);
                    int resId = this.playerConfig.forwardIcon;
                    if (TextUtils.isEmpty("64")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty(name)) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (resId == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    actions.add(new PlaybackStateCompat.CustomAction.Builder("64", name, resId).build());
                }

                // prepare and add the switch to the NEWS Channel action if enabled
                if (this.getPlayerConfig().newsIcon != null) {
                    String name = context.getString(R.string.player_action_jump_to_news);
                    // As above, the configured news icon is always the one used here.
                    Integer resId = this.getPlayerConfig().newsIcon != null ? this.getPlayerConfig().newsIcon : R.drawable.ic_stop;
                    if (TextUtils.isEmpty("NEWS")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty(name)) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (resId == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    actions.add(new PlaybackStateCompat.CustomAction.Builder("NEWS", name, resId).build());
                }

                // fast forward to live action - if not near live
                if (!this.hasCastSession() && !this.isAtLiveEdge()) {
                    String name = context.getString(R.string.player_action_jump_to_live);
                    int resId = R.drawable.ic_fast_forward_to_live_lg;

                    if (TextUtils.isEmpty("LIVE")) {
                        throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                    }
                    if (TextUtils.isEmpty(name)) {
                        throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                    }
                    if (resId == 0) {
                        throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                    }
                    actions.add(new PlaybackStateCompat.CustomAction.Builder("LIVE", name, resId).build());
                }
            }
        } else if (!this.isLive()) {
            this.hasPendingQueue();
            if (!isDisabledLive()) {
                PlaybackStateCompat.CustomAction rewindAction, fastForwardAction, previousAction, nextAction;

                String name = context.getString(R.string.player_action_rewind);
                int resId = this.playerConfig.rewindIcon;
                if (TextUtils.isEmpty("8")) {
                    throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                }
                if (TextUtils.isEmpty(name)) {
                    throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                }
                if (resId == 0) {
                    throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                }
                rewindAction = new PlaybackStateCompat.CustomAction.Builder("8", name, resId).build();

                name = context.getString(R.string.player_action_fast_forward);
                resId = playerConfig.forwardIcon;
                if (TextUtils.isEmpty("64")) {
                    throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                }
                if (TextUtils.isEmpty(name)) {
                    throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                }
                if (resId == 0) {
                    throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                }
                fastForwardAction = new PlaybackStateCompat.CustomAction.Builder("64", name, resId).build();

                // the jump option back to a previous entry in the queue
                name = context.getString(R.string.player_action_previous);
                resId = R.drawable.ic_skip_previous;
                if (TextUtils.isEmpty("16")) {
                    throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                }
                if (TextUtils.isEmpty(name)) {
                    throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                }
                if (resId == 0) {
                    throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                }
                previousAction = new PlaybackStateCompat.CustomAction.Builder("16", name, resId).build();

                // the jump option to a next entry in the queue
                name = context.getString(R.string.player_action_next);
                resId = R.drawable.ic_skip_next;
                if (TextUtils.isEmpty("32")) {
                    throw new IllegalArgumentException("You must specify an action to build a CustomAction");
                }
                if (TextUtils.isEmpty(name)) {
                    throw new IllegalArgumentException("You must specify a name to build a CustomAction");
                }
                if (resId == 0) {
                    throw new IllegalArgumentException("You must specify an icon resource id to build a CustomAction");
                }
                nextAction = new PlaybackStateCompat.CustomAction.Builder("32", name, resId).build();

                // Both branches add the same actions in the same order, with next only when the
                // queue has a following item.
                if (this.playerConfig.supportsLiveSeek()) {
                    actions.add(rewindAction);
                    actions.add(fastForwardAction);
                    actions.add(previousAction);
                    // only add the jump option to a next entry, if next entry exists
                    if (queue.hasNext()) {
                        actions.add(nextAction);
                    }
                } else {
                    actions.add(rewindAction);
                    actions.add(fastForwardAction);
                    actions.add(previousAction);
                    if (queue.hasNext()) {
                        actions.add(nextAction);
                    }
                }
            }
        }
        long activeQueueId;
        // With no current item, the active queue id is -1.
        if (queue.hasCurrent()) {
            if (this.hasQueue()) {
                // the first queue item in sort order that lies before the current time
                activeQueueId = 0L;
                long currentTime = this.getPlaybackTime();
                ArrayList list = new ArrayList(this.queueItems);
                Comparator comparator = new QueueItemComparator();

                Collections.sort(list, comparator);
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    Object item = iterator.next();
                    MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) item;
                    long queueDescId = queueItem.getQueueId();

                    if (queueDescId > 0L && queueDescId < currentTime) {
                        activeQueueId = queueDescId;
                        break;
                    }
                }
            } else {
                MediaItem item = queue.getCurrent();
                try {
                    // Uses the same id mapping as updateMediaQueue, so the active id matches one
                    // of the published queue items.
                    activeQueueId = Long.parseLong(item.getId());
                } catch (Exception e) {
                    activeQueueId = (long) item.getId().hashCode();
                }
            }
        } else {
            activeQueueId = -1L;
        }

        // update playback state and update time to manually handle position changing
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setState(s_playState, position, speed, positionUpdateTime)
                .setActions(playbackActions).setErrorMessage(errorCode, errorMessage).setActiveQueueItemId(activeQueueId);
        // Custom actions reach the session in the order they were collected above.
        for (Object action : actions) stateBuilder.addCustomAction((PlaybackStateCompat.CustomAction) action);
        PlaybackStateCompat stateCompat = stateBuilder.build();
        if (mediaSession != null) {
            // A state whose code is 1 is built but never sent to the session.
            if (state.playbackStateCode() != 1) {
                mediaSession.setPlaybackState(stateCompat);
            }
        }
    }

    /**
     * Updates the metadata for the current playing media
     */
    public final void updateMetadata() {
        PlayQueue queue = this.playQueue;
        // Without a current item, neither the player's nor the session's metadata changes.
        if (queue.hasCurrent()) {
            MediaControllerBase player = this.getCurrentPlayer();
            player.updateMetadata(queue.getCurrent());

            // set the mediaSession meta data
            if (mediaSession != null) {
                MediaItem item = queue.getCurrent();
                MediaRequest request = playerConfig;
                // getDuration2 gives 0 for LIVE items, so their metadata carries no duration.
                int duration = getDuration2();
                BitmapProvider adapter = getMetadataProvider();

                mediaSession.setMetadata(MediaMetadataFactory.create(request, item, duration, adapter));
                // Every metadata refresh republishes the playback state, so callers of
                // updateMetadata need not call both.
                this.updatePlaybackState(playbackStateBuilder);
            }
        }
    }

    /**
     * Add a new PlayerListener
     *
     * @param listener - the new PlayerListener
     */
    public final void addPlayerListener(PlaybackListener listener) {
        // Duplicates are detected with equals, so adding the same listener twice has no further
        // effect.
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    public final void postPositionUpdate() {
        // Coalesces requests. Every pending message on mainHandler is removed, then a PlayerTask
        // with code 2 is posted for 500 ms later, so repeated calls within that time leave only
        // the last one.
        Runnable it = new PlayerTask(this, 2);
        Handler handler = mainHandler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(it, 500L);
    }

    public final MediaControllerBase getCurrentPlayer() {
        // Falls back to the local player, creating it once with the config's analytics flag.
        // getPlayerConfig also stores a default config when none was set.
        if (currentPlayer == null) {
            if (localPlayer == null) {
                boolean enableAnalytics = getPlayerConfig().enableAnalytics;
                localPlayer = new ExoAudioPlayer(appContext, playbackStateBuilder, enableAnalytics, this);
                localPlayer.listeners.add(playerListenerAdapter);
            }
            currentPlayer = localPlayer;
        }
        return currentPlayer;
    }


    /**
     * Liefert verfügbaren Actions in Abhängigkeit der Konfiguration und des Medientyps.
     *
     * @return long - Actions
     */
    public final long getPlaybackActions() {
        if (isDisabledLive()) {
            // stop and pause only
            return 3L;
        }
        long actions;

        // The live-seek set applies only when the config supports live seek and the current item
        // is LIVE_SEEKABLE.
        if (this.playerConfig != null && this.playerConfig.supportsLiveSeek() && this.getAudioType() == AudioType.LIVE_SEEKABLE) {
            // at the live edge without pause, otherwise without stop
            if (this.isAtLiveEdge()) {
                actions = 2381L;
            } else {
                actions = 2382L;
            }
        } else {
            actions = 2383L;
        }

        // jump to the previous or next entry
        if (this.playerConfig != null && this.getAudioType().isLive()) {
            if (this.playerConfig.supportsLiveSeek()) {
                PlayQueue queue = playQueue;
                if (queue.hasNext()) {
                    actions |= 0x20L;
                }
                if (queue.hasPrevious()) {
                    actions |= 0x10L;
                }
            } else {
                actions |= 0x30L;
            }
        }

        return actions;
    }

    /**
     * @return The current duration of the broadcast.
     */
    public final int getDuration2() {
        // Only the LIVE type reports 0. LIVE_SEEKABLE items report the player's duration.
        if (isLive()) {
            // live streams have no duration
            return 0;
        } else {
            // otherwise we return the duration of the active player
            MediaControllerBase player = this.getCurrentPlayer();

            player.getClass();
            return this.getCurrentPlayer().getDuration();
        }
    }

    public final BitmapProvider getMetadataProvider() {
        // The cover provider wins when set. The fallback is created once and kept in
        // stationSortAdapter.
        if (coverProvider != null) return coverProvider;
        if (stationSortAdapter == null) {
            stationSortAdapter = new MediaIdMapper();
        }
        return stationSortAdapter;
    }

    public final AudioType getAudioType() {
        // Falls back to DEFAULT when the queue has no current item, so callers never receive null.
        AudioType result = AudioType.DEFAULT;
        MediaItem it = playQueue.getCurrent();

        if (it != null) {
            result = it.getAudioType();
        }
        return result;
    }

    /**
     * Liefert die aktuelle Wiedergabeposition des aktuellen Mediums.
     *
     * @return long - Wiedergabeposition
     */
    public final long getPlaybackTime() {
        // Callers wrap this value in Date objects and compare it with start dates, so it is a
        // point in time rather than an offset into the item.
        long currentTime = this.getCurrentPlayer().getPlaybackTime();
        return currentTime;
    }

    public final long getCurrentTimeOffset() {
        // For LIVE_SEEKABLE items, the session position is milliseconds since local midnight of
        // the playback time, and other items use the player position. For example, a playback time
        // of 14:30:05.250 local gives 52205250.
        if (this.getAudioType() == AudioType.LIVE_SEEKABLE) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTimeInMillis(this.getPlaybackTime());
            // reset to the start of the day
            startTime.set(Calendar.MILLISECOND, 0);
            startTime.set(Calendar.SECOND, 0);
            startTime.set(Calendar.MINUTE, 0);
            startTime.set(Calendar.HOUR, 0);
            startTime.set(Calendar.HOUR_OF_DAY, 0);

            return this.getPlaybackTime() - startTime.getTimeInMillis();
        } else {
            return this.getPosition();
        }
    }

    /**
     * Returns the player config, creating a default one if none is set
     *
     * @return the player config
     */
    public final MediaRequest getPlayerConfig() {
        // The default config is stored, so later direct reads of playerConfig see it. setConfig
        // replaces it.
        if (playerConfig == null) {
            MediaRequest config = new MediaRequest();
            config.forwardSeconds = 15;
            config.rewindSeconds = 15;
            config.rewindIcon = MediaRequest.DEFAULT_REWIND_ICON;
            config.forwardIcon = MediaRequest.DEFAULT_FAST_FORWARD_ICON;
            config.playbackSpeed = 1.0F;
            config.volume = 1.0F;
            config.showSeekButtons = true;
            config.liveDisabled = false;
            config.resumeAtLive = true;
            config.showQueue = true;
            config.startOffset = 0;
            playerConfig = config;
        }
        return playerConfig;
    }

    public final int getPosition() {
        return this.getCurrentPlayer().getCurrentPosition();
    }

    public final boolean hasQueue() {
        // The result depends only on whether queueItems is set and non-empty.
        this.hasPendingQueue();
        playQueue.getCurrent();

        return queueItems != null && queueItems.size() > 0;
    }

    /**
     * Creates and initialize a media session and its callback if not already done.
     */
    public final MediaSessionCompat createMediaSession() {
        if (mediaSession == null) {
            // Media buttons for this session are delivered to RemoteControlReceiver, which
            // forwards them to the singleton's handleMediaButtonIntent.
            ComponentName name = new ComponentName(appContext, AudioPlayerManager.RemoteControlReceiver.class);
            mediaSession = new MediaSessionCompat(appContext, "AudioPlayerManager", name, null);
            // This manager becomes the session callback, so the onPlay, onPause and related
            // overrides below are driven by media controllers.
            mediaSession.setCallback(this);
            mediaSession.setActive(true);

            // create the initial playback state
            ArrayList list = new ArrayList();
            long actions = getPlaybackActions();
            int stateCode = playbackStateBuilder.playbackStateCode();
            long position = getCurrentTimeOffset();
            float speed = getCurrentPlayer().getPlaybackSpeed();
            long updateTime = SystemClock.elapsedRealtime();
            String errorMessage = null;
            int errorCode = 0;

            // The initial state has no active queue item (-1) and no error. updatePlaybackState
            // replaces it later.
            PlaybackStateCompat stateCompat = new PlaybackStateCompat.Builder().setState(stateCode, position, speed, updateTime)
                    .setActions(actions).setErrorMessage(errorCode, errorMessage).setActiveQueueItemId(-1L).build();
            mediaSession.setPlaybackState(stateCompat);

            // The queue is published right after creation, so controllers see it before playback
            // starts.
            updateMediaQueue();
        }
        return mediaSession;
    }

    public final boolean isLive() {
        MediaItem it = playQueue.getCurrent();
        // True only for LIVE items, not for LIVE_SEEKABLE ones.
        return it != null && it.getAudioType() == AudioType.LIVE;
    }

    @Override
    public final void onCustomAction(String it, Bundle bundle) {
        // "REWIND" and "8" rewind, "16" goes back, "32" goes forward, and "FAST_FORWARD" and "64"
        // fast forward. Any other name, including "LIVE" and "NEWS", is passed on to every
        // PlaybackListener.
        switch (it) {
            case "REWIND":
            case "8":
                seekRelative(-(playerConfig.rewindSeconds * 1000));
                break;
            case "16":
                skipToNext();
                break;
            case "32":
                skipForward(false);
                break;
            case "FAST_FORWARD":
            case "64":
                seekRelative(playerConfig.forwardSeconds * 1000);
                break;
            default:
                Iterator iterator = playerListeners.iterator();
                while (iterator.hasNext()) {
                    Object result = iterator.next();
                    ((PlaybackListener) result).onCustomAction(it);
                }
                break;
        }
    }

    /**
     * Called when the user presses the fast forward button
     */
    @Override
    public final void onFastForward() {
        super.onFastForward();
        // Same step as the FAST_FORWARD custom action and the media fast-forward key.
        this.seekRelative(playerConfig.forwardSeconds * 1000);
    }

    /**
     * Called when a media key button is pressed.
     * <p>
     * Presses of the headset button are counted and handled after a short delay. If more than 3
     * presses are registered, the count is reset.
     *
     * @param mediaButtonEvent -> the intent fired by onMediaButtonEvent()
     */
    @Override
    public final boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        return this.handleMediaButtonIntent(mediaButtonEvent);
    }

    /**
     * Called by the media session on pause.
     */
    @Override
    public final void onPause() {
        // updatePosition runs here and again inside pausePlayback. One pause tracking event is
        // then sent per tracking listener.
        this.updatePosition();
        this.pausePlayback();
        this.pauseRemotes();
    }

    /**
     * Called by the media session on play.
     */
    @Override
    public final void onPlay() {
        // After play(), one resume tracking event is sent per tracking listener, tagged as coming
        // from the notification.
        this.play();
        // notify the tracking listeners
        Iterator playerIter = this.trackingListeners.iterator();
        while (playerIter.hasNext()) {
            ((PlayerListenerStub) ((RemoteListener) playerIter.next())).getClass();
            PlayerManager playerManager = PlayerManager.INSTANCE;
            PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toResume(playerManager.getCurrentPosition(), TrackingMeta.SourceView.Notification));
        }
    }

    /**
     * Plays the queue entry with the given id. If the id is not in the queue, the listeners are
     * informed.
     *
     * @param id     identifies the selected media item
     * @param bundle additional arguments, mostly null
     */
    @Override
    public final void onPlayFromMediaId(String id, Bundle bundle) {
        boolean fromHeadset = false;

        PlayQueue queue = playQueue;
        List list = (AbstractList) queue.items;
        // A null id or a missing queue skips the lookup, and the request goes to the listeners.
        if (id != null && list != null) {

            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                MediaItem item = (MediaItem) iterator.next();
                if (id.equals(item.getId())) {
                    fromHeadset = true;
                    break;
                }
            }

            if (fromHeadset) {
                // check if the indicated item is the currently running stream
                if (queue.getCurrent() == null || !queue.getCurrent().getId().equals(id)) {
                    if (queue.hasCurrent()) {
                        // The index moves to the matching item after the items are copied into a
                        // new ArrayList. Without a current item the index is left alone, and
                        // startPlayback loads whatever is current.
                        for (int i = 0; i < ((AbstractList) queue.items).size(); ++i) {
                            if (((MediaItem) ((AbstractList) queue.items).get(i)).getId().equals(id)) {
                                AbstractList localList = (AbstractList) queue.items;
                                queue.items = new ArrayList(localList);
                                queue.currentIndex = i;
                                break;
                            }
                        }
                    }

                    startPlayback();
                }

                this.play();
                // handle this event and avoid informing the listeners
                return;
            }
        }

        // Ids that are not in the queue go unchanged to every listener, together with the bundle.
        Iterator iterator = playerListeners.iterator();

        while (iterator.hasNext()) {
            PlaybackListener listener = (PlaybackListener) iterator.next();
            listener.onPlayFromMediaId(id, bundle);
        }
    }

    /**
     * called when a specific media is requested based on a search description
     *
     * @param description the search description
     * @param bundle additional arguments
     */
    @Override
    public final void onPlayFromSearch(String description, Bundle bundle) {
        Iterator iterator;

        // A null search description is dropped without informing the listeners.
        if (description != null) {
            iterator = playerListeners.iterator();

            while (iterator.hasNext()) {
                PlaybackListener listener = (PlaybackListener) iterator.next();
                listener.onPlayFromSearch(description);
            }
        }
    }

    @Override
    public final void onRewind() {
        super.onRewind();
        // Same step as the REWIND custom action and the media rewind key.
        this.seekRelative(-(playerConfig.rewindSeconds * 1000));
    }

    /**
     * override the seek to - used from the controller
     *
     * @param position the position to seek to
     */
    @Override
    public final void onSeekTo(long position) {
        // Controller seeks go straight to seekTo2, so listeners receive the requested position as
        // the new one.
        seekTo2((int) position);
    }

    @Override
    public final void onSkipToQueueItem(long id) {
        // With an external queue the ids are timestamps: a positive id seeks to that time, and 0
        // or less goes live. Otherwise the id becomes a string, for example 12 becomes "12", and
        // is handled like a media id request.
        super.onSkipToQueueItem(id);
        if (hasQueue()) {
            if (id > 0) {
                seekToDate(new Date(id));
            } else {
                seekToLive();
            }
        } else {
            // switch to the queue entry with given id
            onPlayFromMediaId("" + id, null);
        }
    }

    /**
     * called when the listener stops the playback
     */
    @Override
    public final void onStop() {
        super.onStop();

        // the remote player is not stopped here
        if (this.currentPlayer instanceof RemotePlayer) {
            return;
        }

        // The seek-back flag is saved before either branch stops the player.
        this.updatePosition();

        // With live seek, playback only pauses. Otherwise it stops with both flags false, which
        // keeps the service and the media session, and one stop tracking event is sent per
        // tracking listener.
        if (playerConfig.supportsLiveSeek()) {
            this.pausePlayback();
            this.pauseRemotes();
        } else {
            this.stopInternal(false, false);

            // notify the tracking listeners
            Iterator playerIter = this.trackingListeners.iterator();
            while (playerIter.hasNext()) {
                ((PlayerListenerStub) ((RemoteListener) playerIter.next())).getClass();
                PlayerManager playerManager = PlayerManager.INSTANCE;
                PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toStop(playerManager.getCurrentPosition(), TrackingMeta.SourceView.Notification, null));
            }
        }
    }

    /**
     * Always returns false.
     */
    public final boolean hasPendingQueue() {
        playQueue.getCurrent();
        return false;
    }

    public final boolean hasMediaSession() {
        return mediaSession != null;
    }

    /**
     * Check if we are close to the live position.
     *
     * @return true if a live stream is at or near the live edge
     */
    public final boolean hasCastSession() {
        // Items whose audio type does not report isLive() are never treated as near live.
        if (!this.getAudioType().isLive()) {
            return false;
        }
        // && binds tighter than ||, so the result is true when resumeAtLive and canSeek are both
        // set, or when the position is within 20 seconds of the duration.
        return this.playerConfig.resumeAtLive && this.canSeek || this.isNearLiveEdge(this.getPosition());
    }

    /**
     * Checks whether the given position is within 20 seconds of the end of a live item.
     *
     * @param position the position to check
     * @return true if near the live edge
     */
    public final boolean isNearLiveEdge(int position) {
        // A current item that is past its end, or not live, is never near live. With no current
        // item, only the distance test applies.
        MediaItem item = playQueue.getCurrent();
        if (item != null) {
            // audio type doesn't match, we have a VodAudio
            if (item.isPastEnd(this.getPlaybackTime()) || !item.getAudioType().isLive()) {
                return false;
            }
        }
        // For example, a duration of 3600000 and a position of 3585000 give 15000, which is at
        // most 20000, so the result is true. LIVE items report a duration of 0, so for them only
        // positions up to 20000 count.
        return Math.abs(this.getDuration2() - position) <= 20000;
    }

    public final void startPlayback() {
        MediaItem item = playQueue.getCurrent();

        // create if not already set
        if (mediaSession == null) {
            // The session is created on first playback, and createMediaSession already activates
            // it and publishes the queue.
            mediaSession = this.createMediaSession();
        }
        // the media session is not activated for the remote player
        boolean isRemote = this.currentPlayer instanceof RemotePlayer;
        // For a RemotePlayer the session stays deactivated and is not handed to
        // MediaSessionHelper.
        if (mediaSession != null) {
            if (!isRemote) {
                Context context = appContext;
                MediaSessionHelper.initialize(context);
                MediaSessionHelper.setMediaSession(mediaSession);
                mediaSession.setActive(true);
            } else {
                mediaSession.setActive(false);
            }
        }

        // Queue, metadata and state are published before the player loads, so controllers show the
        // new item at once.
        this.updateMediaQueue();
        this.updateMetadata();
        this.updatePlaybackState(playbackStateBuilder);

        // load the media into the player and start it
        boolean playReady = true;
        Integer startPosition = null;

        MediaControllerBase player = this.getCurrentPlayer();
        MediaRequest request = this.getPlayerConfig();

        player.currentItem = item;
        // Always loads with autoplay and no start position, so the item starts where the player
        // begins by default.
        player.loadMedia(playReady, startPosition, request);

        // update the listeners
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);
        // A PlayerTask with code 1 is posted to the main looper after loading.
        handler.post(new PlayerTask(this, 1));
    }


    /**
     * Goes forward, and fromButton is passed on as the byUser flag of the listener notification.
     */
    public final boolean skipForward(boolean fromButton) {
        PlayQueue queue = playQueue;

        if ((LinkedList) queue.observers != null) {
            Iterator iterator = queue.getObservers().iterator();

            if (iterator.hasNext()) {
                Object next = iterator.next();
                PlayerCallbackStub callback = (PlayerCallbackStub) ((QueueObserver) next);

                callback.getClass();

                PlayerManager playerManager = PlayerManager.INSTANCE;

                // Scans PlayerManager's broadcast events in order for the first one whose start
                // time (0 when missing) is at or after the current position. It seeks there, or to
                // live when none matches, and returns true either way. For example, events at
                // 10:00 and 11:00 with a position of 10:30 lead to 11:00.
                List list = (List) PlayerManager.getBroadcastEventHelper().events.getValue();
                BroadcastEventInfo info = null;
                if (list != null) {
                    Iterator iterator1 = ((Iterable) list).iterator();

                    do {
                        if (!iterator1.hasNext()) {
                            break;
                        }
                        Object next1 = iterator1.next();
                        Date startDate = ProgramUtils.getStartDateOfElement((BroadcastEventInfo) next1);
                        if ((startDate != null ? startDate.getTime() : 0L) >= playerManager.getCurrentPosition()) {
                            info = (BroadcastEventInfo) next1;
                            break;
                        }
                    } while (true);
                }

                Date startDate = info != null ? ProgramUtils.getStartDateOfElement(info) : null;
                if (startDate != null) {
                    playerManager.seekTo(startDate.getTime(), null, null);
                } else {
                    playerManager.seekToLive(null);
                }

                return true;
            }
        }

        // A next item is loaded when one exists. At the last item, listeners get playing=true, the
        // player restarts or stops, and false is returned.
        if (queue.hasNext()) {
            this.notifyPlayingChanged(false, fromButton); // update the icons
            queue.currentIndex++;
            if ((LinkedList) queue.observers != null) {
                for (QueueObserver observer : (List<QueueObserver>) queue.getObservers()) {
                    observer.getClass();
                }
            }

            this.startPlayback();
            return true;
        } else {
            this.notifyPlayingChanged(true, fromButton); // update the icons
            this.getCurrentPlayer().restartOrStop();
        }
        return false;
    }

    /**
     * For each tracking listener, one event matching the key is sent. REWIND and FAST_FORWARD go
     * through PlayerManager.seekBy with its own skip seconds, and other keys send nothing.
     */
    public final void dispatchKeyToRemotes(int action) {
        Iterator listenerIter = this.trackingListeners.iterator();
        while (listenerIter.hasNext()) {
            ((PlayerListenerStub) ((RemoteListener) listenerIter.next())).getClass();
            PlayerManager instance;
            switch (action) {
                // STOP is tracked as a pause.
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    instance = PlayerManager.INSTANCE;
                    PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toPause(instance.getCurrentPosition(), TrackingMeta.SourceView.Notification, null));
                    break;

                case KeyEvent.KEYCODE_MOVE_END:
                    // MOVE_END is tracked as a live-button seek only while PlayerManager holds a
                    // seek target. The target is then cleared, so it is reported once.
                    Number number = PlayerManager.seekPositionMillis;
                    if (number != null) {
                        long seekTarget = number.longValue();
                        PlayerManager playerManager = PlayerManager.INSTANCE;
                        TrackingMeta.SourceView sourceView = TrackingMeta.SourceView.Notification;
                        Tracking.MediaAction.LiveButton liveAction = Tracking.MediaAction.LiveButton.INSTANCE;
                        PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toSeek(seekTarget, playerManager.getCurrentPosition(), sourceView, liveAction));
                        PlayerManager.seekPositionMillis = null;
                    }
                    break;

                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    instance = PlayerManager.INSTANCE;
                    instance.seekBy(false, PlayerManager.getSkipSeconds(false), TrackingMeta.SourceView.Notification);
                    break;

                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    instance = PlayerManager.INSTANCE;
                    instance.seekBy(true, PlayerManager.getSkipSeconds(true), TrackingMeta.SourceView.Notification);
                    break;

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    instance = PlayerManager.INSTANCE;
                    PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toResume(instance.getCurrentPosition(), TrackingMeta.SourceView.Notification));
                    break;

                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    instance = PlayerManager.INSTANCE;
                    PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toPause(instance.getCurrentPosition(), TrackingMeta.SourceView.Notification, null));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Sends one pause tracking event per tracking listener, tagged as coming from the
     * notification.
     */
    public final void pauseRemotes() {
        Iterator listenerIter = this.trackingListeners.iterator();
        while (listenerIter.hasNext()) {
            ((PlayerListenerStub) ((RemoteListener) listenerIter.next())).getClass();
            PlayerManager playerManager = PlayerManager.INSTANCE;
            PlayerManager.dispatchTrackingEvent(PlayerManager.buildMediaMeta().toPause(playerManager.getCurrentPosition(), TrackingMeta.SourceView.Notification, null));
        }
    }


    // ------ Player Notifies --------------//

    public final void notifyPosition(int position, int lastPosition) {
        // Listeners receive the new position first and the old one second.
        Iterator iterator = playerListeners.iterator();

        while (iterator.hasNext()) {
            PlaybackListener listener = (PlaybackListener) iterator.next();
            listener.onPositionChanged(position, lastPosition);
        }
    }

    public final void notifyStateChanged() {
        Iterator iterator = playerListeners.iterator();

        while (iterator.hasNext()) {
            PlaybackListener listener = (PlaybackListener) iterator.next();
            listener.onStateChanged(playbackStateBuilder);
        }
    }

    public final void notifyPlayingChanged(boolean playing, boolean byUser) {
        Iterator iterator = playerListeners.iterator();
        while (iterator.hasNext()) {
            PlaybackListener listener = (PlaybackListener) iterator.next();
            listener.onPlayingChanged(playing, byUser);
        }
    }

    // ------------- events fired by the cast session manager -------------------- //

    @Override
    public final void onSessionSuspended(Session session, int i) {
        // Suspended, failed, ending and ended sessions all hand playback back to the local player.
        switchToLocalPlayer();
    }

    /**
     * Starting and resuming change nothing. The started and resumed callbacks do the switch.
     */
    @Override
    public final void onSessionStarting(Session session) {
    }

    @Override
    public final void onSessionStarted(Session session, String s) {
        // A started or resumed cast session moves playback to the cast player.
        switchToCastPlayer();
    }

    @Override
    public final void onSessionStartFailed(Session session, int i) {
        switchToLocalPlayer();
    }

    @Override
    public final void onSessionResuming(Session session, String s) {
    }

    @Override
    public final void onSessionResumed(Session session, boolean b) {
        switchToCastPlayer();
    }

    @Override
    public final void onSessionResumeFailed(Session session, int i) {
        switchToLocalPlayer();
    }

    @Override
    public final void onSessionEnding(Session session) {
        switchToLocalPlayer();
    }

    @Override
    public final void onSessionEnded(Session session, int i) {
        switchToLocalPlayer();
    }

    /**
     * Receives the media-button broadcasts for the session that createMediaSession builds.
     */
    public static class RemoteControlReceiver
            extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // When no manager exists yet, getInstance creates one without a config. The handled
            // flag is not used here.
            AudioPlayerManager.getInstance(context).handleMediaButtonIntent(intent);
        }
    }
}
