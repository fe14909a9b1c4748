/*
 * Translates the Cast receiver's status callbacks into the player's shared state and keeps the
 * segment queue filled. The player registers it on each new RemoteMediaClient through
 * getRemoteClient. onStatusUpdated maps player state and idle reason to state codes, applies a
 * deferred date seek, and notifies listeners. onQueueStatusUpdated appends the next segment URL of
 * a segmented item, at most once per URL.
 */
package cast.audio;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import media.MediaItem;

public final class RemoteStatusListener extends RemoteMediaClient.Callback {
    public final CastPlayer player;
    /**
     * The last segment URL appended, so repeated queue updates do not add it again.
     */
    public String lastQueueId = null;

    public RemoteStatusListener(final CastPlayer player) {
        this.player = player;
    }

    @Override
    public final void onStatusUpdated() {
        final RemoteMediaClient client = player.getRemoteClient();

        // A lost session is reported as an error state with code -1.
        if (client == null) {
            player.state.playWhenReady = false;
            player.state.state = 0;
            player.state.errorCode = -1;
        } else {
            final int newPlayerState = client.getPlayerState();
            final int newIdleReason = client.getIdleReason();

            // Repeats of the last player state and idle reason are dropped without notifying
            // listeners.
            if ((player.lastPlayerState == newPlayerState)
                    && (player.lastIdleReason == newIdleReason)) {
                return;
            }
            // A PAUSED report right after a load is skipped; the flag is kept until a different
            // status arrives.
            if ((newPlayerState == MediaStatus.PLAYER_STATE_PAUSED)
                    && player.awaitingStatus) return;
            player.awaitingStatus = false;

            switch (newPlayerState) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    player.state.state = 4;
                    player.state.playWhenReady = true;
                    if (player.seekDate != null) {
                        // The deferred seek is kept, and retried on a later PLAYING, until it
                        // returns a positive position.
                        if (player.seekToDate(player.seekDate) > 0) {
                            player.seekDate = null;
                        }
                    }
                    // Clearing the snapshot makes position and duration come from the receiver
                    // again.
                    player.sessionHolder = null;
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    if (player.lastPlayerState == MediaStatus.PLAYER_STATE_PLAYING) {
                        player.state.state = 4;
                        player.state.playWhenReady = false;
                    } else {
                        player.state.state = 4;
                    }
                    break;
                case MediaStatus.PLAYER_STATE_IDLE:
                    switch (newIdleReason) {
                        case MediaStatus.IDLE_REASON_NONE:
                            // A state of 1 becomes 2; every other state becomes 3.
                            player.state.state = player.state.state == 1 ? 2 : 3;
                            break;
                        case MediaStatus.IDLE_REASON_FINISHED:
                            player.state.state = 5;
                            player.state.playWhenReady = false;
                            player.restartOrStop();
                            break;
                        case MediaStatus.IDLE_REASON_ERROR:
                            player.state.playWhenReady = false;
                            player.state.state = 0;
                            player.state.errorCode = -1;
                            break;
                        default:
                            break;
                    }
                    break;
                case MediaStatus.PLAYER_STATE_BUFFERING:
                case MediaStatus.PLAYER_STATE_LOADING:
                    player.state.state = player.state.state == 1 ? 2 : 3;
                    // Restates play intent so playback continues once the receiver leaves loading
                    // or buffering.
                    player.start();
                    break;
                default:
                    break;
            }
            player.lastPlayerState = newPlayerState;
            player.lastIdleReason = newIdleReason;
        }
        player.notifyListeners();
    }

    @Override
    public final void onMetadataUpdated() {
    }

    @Override
    public final void onQueueStatusUpdated() {
        RemoteMediaClient client = player.getRemoteClient();
        if(client != null) {
            final MediaItem mediaItem = player.currentItem;
            // Queue handling applies only when the item is segmented at the current position.
            final boolean useCurrentUri = mediaItem != null ? mediaItem.isSegmented(player.getPositionMs()) : false;
            if(useCurrentUri) {
                final Long secondsFromStart = mediaItem.getSegmentStart(player.getCurrentUri());
                final String nextId = mediaItem.getSegmentUrl(secondsFromStart, true);
                if(nextId != null) {
                    if (!nextId.equals(lastQueueId)) {
                        lastQueueId = nextId;
                        client.getMediaQueue();
                        int[] ids = client.getMediaQueue().getItemIds();
                        // With three entries the middle one is removed before appending, which
                        // keeps the queue from growing without limit.
                        if (ids.length == 3) {
                            client.queueRemoveItem(ids[1], null);
                        }
                        client.queueAppendItem(CastPlayer.buildQueueItem(player.buildMediaInfo(nextId)), null);
                    }
                }
            }
        }
    }

    @Override
    public final void onPreloadStatusUpdated() {
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
    }

    @Override
    public final void onAdBreakStatusUpdated() {
    }
}
