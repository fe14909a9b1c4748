/*
 * Runs one player action chosen by an integer code. Code 0 evaluates accumulated media button
 * presses, 1 starts the audio player service in the foreground, 2 inspects the current cast
 * session's media, and any other code refreshes metadata and playback state. Each instance holds
 * the manager it acts on and its fixed code.
 */
package app.cast.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;

import de.br.audioplayer.AudioPlayerManager;
import de.br.audioplayer.AudioPlayerService;

import androidx.core.content.ContextCompat;

import queue.PlayQueue;

import java.util.List;

/**
 * Runs one of the player actions, selected by {@link #action}.
 */
public final class PlayerTask implements Runnable {

    public final int action;
    public final AudioPlayerManager player;

    public PlayerTask(AudioPlayerManager player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Evaluate the number of media button presses
                if (player.mediaButtonPressCount != 1) {
                    if (player.mediaButtonPressCount != 2) {
                        if (player.mediaButtonPressCount != 3) {
                            // The toggle reads playWhenReady from the current player's state, so
                            // it pauses when playback is requested and plays otherwise.
                            if (player.getCurrentPlayer().state.playWhenReady) {
                                player.pausePlayback();
                            } else {
                                player.play();
                            }
                        } else {
                            player.skipToNext();
                        }
                    } else {
                        player.skipForward(false);
                    }
                } else {
                    if (player.getCurrentPlayer().state.playWhenReady) {
                        player.pausePlayback();
                    } else {
                        player.play();
                    }
                }
                // The count is reset after every evaluation, so the next press starts a new
                // sequence.
                player.resetMediaButtonCount();
                break;
            case 1:
                AudioPlayerManager audioPlayerManager = player;
                Context context = audioPlayerManager.appContext;
                // ContextCompat uses startForegroundService on Android 8.0 and later, which
                // requires the service to call startForeground soon after starting.
                ContextCompat.startForegroundService(context, new Intent(context, AudioPlayerService.class));
                break;
            case 2:
                CastContext castContext = CastContext.getSharedInstance();
                // A missing cast context, session, remote client, media info or metadata ends the
                // action without effect.
                CastSession castSession = castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
                if (castSession == null || castSession.getRemoteMediaClient() == null) break;
                MediaInfo mediaInfo = castSession.getRemoteMediaClient().getMediaInfo();
                if (mediaInfo == null || mediaInfo.getMetadata() == null) break;
                String contentUrl = mediaInfo.getContentUrl();
                PlayQueue playQueue = player.playQueue;
                String currentUrl;
                if (playQueue.getCurrentItem() != null) {
                    currentUrl = playQueue.getCurrentItem().getUrl();
                } else {
                    currentUrl = null;
                }
                // When the queue's current item already has the URL the receiver plays, nothing
                // more is done; a null URL on either side does not count as a match.
                if (currentUrl != null && contentUrl != null && TextUtils.equals(currentUrl, contentUrl)) break;
                if (mediaInfo.getCustomData() != null) {
                    mediaInfo.getCustomData().toString();
                }
                List<WebImage> images = mediaInfo.getMetadata().getImages();
                if (images.size() > 0) {
                    WebImage image = images.get(0);
                    if (image != null) {
                        image.getUrl().toString();
                    }
                }
                mediaInfo.getContentId();
                if (mediaInfo.getContentUrl() == null) {
                    mediaInfo.getContentId();
                } else {
                    mediaInfo.getContentUrl();
                }
                mediaInfo.getMetadata().getString("com.google.android.gms.cast.metadata.TITLE");
                mediaInfo.getStreamType();
                break;
            default:
                // Any other code refreshes metadata and then pushes the playback state built from
                // the manager's playbackStateBuilder.
                player.updateMetadata();
                player.updatePlaybackState(player.playbackStateBuilder);
                break;
        }
    }
}
