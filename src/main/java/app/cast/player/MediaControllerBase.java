/*
 * Abstract playback controller that implements MediaPlayerControl and leaves loading, stopping,
 * positions, live edge and the current URI to subclasses. On top of these it builds date-based
 * seeking, in which seekToDate picks between deferring into seekDate, jumping live, seeking inside
 * the loaded period, a remote seek, or restarting the item at a new start time. Errors stop
 * playback, record the error in the shared PlaybackState and notify every registered
 * PlaybackListener. Several thin public methods only forward to the abstract ones.
 */
package app.cast.player;

import android.content.Context;
import android.net.Uri;
import android.widget.MediaController;

import androidx.media3.common.PlaybackException;


import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.AudioType;
import de.br.audioplayer.PlaybackState;
import de.br.radio.audio.player.PlayerPlaceholder;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import media.MediaItem;
import media.MediaRequest;
import playback.PlaybackPosition;
import util.TimeUtils;

/**
 * The playback engine.
 *
 */

public abstract class MediaControllerBase implements MediaController.MediaPlayerControl {

    public final Context appContext;
    public MediaItem currentItem = null;
    /**
     * Date of a seek kept for later. seekToDate stores it when media is not loaded or the item is
     * restarted, handleError stores the failure position for LIVE_SEEKABLE items, and seekToLive
     * clears it.
     */
    public Date seekDate;
    /**
     * Shared with listeners: notifyListeners hands this same object to each one, and handleError
     * changes it before notifying.
     */
    public final PlaybackState state;
    public final AudioPlayerManager audioPlayer;
    public final LinkedList<PlaybackListener> listeners;

    public PlayerPlaceholder radioPlayer;
    public AudioPlayerManager currentPlayer;
    public PlaybackPosition sessionHolder;
    /** The settings' option switch, as PlayerManager passes it on. */
    public boolean optionDisabled;

	    public MediaControllerBase(Context context, PlaybackState state) {
        this.appContext = context.getApplicationContext();
        this.audioPlayer = AudioPlayerManager.getInstance(appContext);
        this.state = state;
        this.listeners = new LinkedList<>();
    }

	    public abstract boolean isSeekable();

	    public abstract void setSource(MediaRequest mediaRequest);

	    public abstract void setVolumeLevels(float what, float where);

	    public abstract void loadItem(MediaItem mediaItem, MetadataCallback loadOptions);

	    public abstract void loadMedia(boolean z, Integer num, MediaRequest mediaRequest);

	    public abstract void stopPlayback(boolean z);

	    public abstract void resumeOrPlay();

	    public abstract int seekToDateRemote(Date date);

	    public abstract long getLiveEdge();

	    public abstract long getPositionMs();

	    public abstract Uri getCurrentUri();

	    public abstract void playFromPosition(Integer num);

	    public abstract void restartOrStop();

	    public abstract void release();

	    public float getPlaybackSpeed() { return 1f; }

	    public int errorCode(Exception error) {
        return -1;
    }

    public final boolean isCurrentUri() {
        Uri uri = getCurrentUri();
        // Matches only when the player's URI, as a string, equals the item URL exactly; a null
        // item or URI gives false.
        if (currentItem != null && uri != null) {
            return uri.toString().equals(currentItem.getUrl());
        }
        return false;
    }

    public void onItemChanged(MediaItem item) {
    }

    public final void updateMetadata(MediaItem item) { onItemChanged(item); }

    /** Seeks within the loaded period, or reloads the item at date. */
    public final int seekToDateFallback(Date date) { return seekInCurrentItem(date); }

    /** Wall-clock time (ms) of the playback position. */
    public final long getPlaybackTime() { return getPositionMs(); }

    /** Wall-clock time (ms) of the live edge. */
    public final long getLiveTime() { return getLiveEdge(); }

    public final long getLiveStartTime() { return getLiveEdge(); }

    public final long getCurrentUriTime() { return getLiveEdge(); }

    /** True once media is loaded into the player. */
    public boolean isPrepared() { return currentItem != null; }

    /**
     * True when resuming at date needs an explicit seek: a live item that plays more than 20 s
     * behind its live edge, outside the loaded period.
     */
    public boolean needsSeek(Date date) {
        // Example: with a live edge of 1,000,000 ms and a date of 975,000 ms, 975,000 < 980,000,
        // so a seek is needed unless the item's own period contains that date.
        return currentItem != null && currentItem.getAudioType().isLive() && date.getTime() < getLiveEdge() - 20000
                && !isDateInCurrentItem(date);
    }

    public final void resumePlayback(MediaRequest request) { setSource(request); }

    public final void startPositionUpdates(MediaItem item, MetadataCallback callback) { loadItem(item, callback); }

    public final void setSpeed(float speed, float pitch) { setVolumeLevels(speed, pitch); }

    public final void setSpeedAndPitch(float speed, float pitch) { setVolumeLevels(speed, pitch); }

	    public final void notifyListeners() {
        // Each listener receives the same state object; a listener that adds or removes listeners
        // during this loop makes the iterator throw ConcurrentModificationException.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((PlaybackListener) iterator.next()).onStateChanged(this.state);
        }
    }

    /**
     * Called when playback fails.
     *
     * @param error The error.
     */
    public void handleError(Exception error) {
        boolean isLiveSeekable = currentItem != null && currentItem.getAudioType() == AudioType.LIVE_SEEKABLE;
        // The position is read before stopPlayback runs, so the saved date is the position at the
        // failure; it is treated as wall-clock milliseconds.
        Date d = new Date(getPositionMs());
        stopPlayback(false);
        if (isLiveSeekable) {
            seekDate = d;
        }
        state.playWhenReady = false;
        state.errorCode = errorCode(error);
        state.state = 0;
        notifyListeners();
    }

    public void onPlayerError(PlaybackException e) {
        handleError(e);
    }

    // MediaController.MediaPlayerControl

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public final boolean isPlaying() {
        return state.playWhenReady;
    }

    /**
     * Cases are tried in order. Not loaded and outside the item defers the seek, a date beyond the
     * live edge goes live, a date inside the item seeks locally, a matching URI seeks remotely,
     * and otherwise the item is restarted at the date.
     */
    public int seekToDate(Date date) {
        if (getDuration() <= 1 && !isDateInCurrentItem(date)) {
            // Seek before media is fully loaded
            seekDate = date;
            return 0;
        }
        if (date.getTime() > getLiveEdge()) {
            // seek to live
            seekToLive();
            // Returns getDuration() when it is above 1, else 0.
            return getDuration() > 1 ? getDuration() : 0;
        }
        if (currentItem != null) {
            if (currentItem.containsTime(date.getTime())) {
                return seekInCurrentItem(date);
            }
            if (isCurrentUri()) {
                return seekToDateRemote(date);
            }
            seekDate = date;
            // The item is restarted at the requested date, and seekDate also records that date.
            currentItem.setStartTime(date.getTime());
            playFromPosition(null);
            return getDuration() > 1 ? getDuration() : 0;
        }
        // With no current item this ends in seekInCurrentItem, which then returns 0 without
        // seeking.
        return seekInCurrentItem(date);
    }

    public final void seekToLive() {
        // No item is checked as AudioType.DEFAULT; a non-live type returns without changing
        // anything.
        if (!(currentItem == null ? AudioType.DEFAULT : currentItem.getAudioType()).isLive()) {
            // seeking to live not possible
            return;
        }
        // Live is no time shift: a date seek still pending would keep the position at that date.
        seekDate = null;
        if (isCurrentUri()) {
            resumeOrPlay();
        } else if (currentItem != null) {
            resumeOrPlay();
            currentItem.setStartTime(System.currentTimeMillis());
            playFromPosition(null);
            resumeOrPlay();
        }
    }

    public final boolean isDateInCurrentItem(Date date) {
        return currentItem != null && currentItem.containsTime(date.getTime());
    }

    public final int seekInCurrentItem(Date date) {
        Uri currentUri = getCurrentUri();
        if (currentItem == null || currentUri == null) {
            return 0;
        }
        // seekTime is the offset of the date from the start of its period, as
        // TimeUtils.periodStart reports it. For example, a period start 90,000 ms before the date
        // gives 90000. The cast to int needs the offset to stay below about 24.8 days.
        long currentTime = TimeUtils.periodStart(date);
        int seekTime = (int) (date.getTime() - TimeUtils.periodStart(date));
        Long maxTimeCode = currentItem.getPeriodStart(currentUri);
        if (maxTimeCode != null) {
            // If the period is the one already loaded, the player seeks within it; a different or
            // unknown period restarts the item at the date and plays from the offset.
            if (currentTime == maxTimeCode) {
                seekTo(seekTime);
            } else {
                currentItem.setStartTime(date.getTime());
                playFromPosition(seekTime);
            }
        } else {
            currentItem.setStartTime(date.getTime());
            playFromPosition(seekTime);
        }
        return seekTime;
    }
}
