/*
 * Builds notification buttons that each broadcast a MEDIA_BUTTON intent carrying an int key code
 * to RemoteControlReceiver, and caches them per action type and media so later notification
 * rebuilds reuse the same Action objects. The cache map is created lazily on first use, and
 * context must be set before any action is created.
 */
package de.br.audioplayer;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import media.MediaRequest;

public final class PlaybackActionFactory
{
    public ArrayMap<String, NotificationCompat.Action> actionCache;
    public Context context;

    public final NotificationCompat.Action createAction(String type, MediaRequest request)
    {
        // The key joins type, mediaKey and mediaId, so a later request with the same ids gets the
        // cached action even if its rewind or forward icon differs.
        String key = type + "-" + request.mediaKey + "-" + request.mediaId;
        if (actionCache == null) {
            ArrayMap<String, NotificationCompat.Action> map = new ArrayMap<>();
            actionCache = map;
        }

        if (actionCache.containsKey(key)) {
            return actionCache.get(key);
        }

        switch (type) {
            case "Rewind": {
                int drawable = request.rewindIcon;
                return createAndCache(drawable, "Rewind", 89, key);
            }

            case "Fast Forward": {
                int drawable = request.forwardIcon;
                return createAndCache(drawable, "Fast Forward", 90, key);
            }

            case "Play": {
                int drawable = R.drawable.ic_play;
                return createAndCache(drawable, "Play", 126, key);
            }

            case "Pause": {
                int drawable = R.drawable.ic_pause;
                return createAndCache(drawable, "Pause", 127, key);
            }

            case "Stop": {
                int drawable = R.drawable.ic_stop;
                return createAndCache(drawable, "Stop", 86, key);
            }

            case "Next": {
                int drawable = R.drawable.ic_skip_next;
                return createAndCache(drawable, "Next", 87, key);
            }

            case "Previous": {
                int drawable = R.drawable.ic_skip_previous;
                return createAndCache(drawable, "Previous", 88, key);
            }

            case "Live": {
                int drawable = R.drawable.ic_fast_forward_to_live;
                return createAndCache(drawable, "Live", 123, key);
            }

            default:
                break;
        }

        // Unknown types get the Stop icon and code with their own title; since the code is also
        // the request code, they share Stop's PendingIntent.
        int drawable = R.drawable.ic_stop;
        return createAndCache(drawable, type, 86, key);
    }

    private NotificationCompat.Action createAndCache(int icon, String title, int keyEvent, String key)
    {
        Context ctx = this.context;
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON", null, ctx, AudioPlayerManager.RemoteControlReceiver.class);
        intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
        // The key code doubles as the request code, so each distinct code yields its own
        // PendingIntent; the intents differ only in extras, which alone would not keep them apart.
        PendingIntent broadcast = PendingIntent.getBroadcast(ctx, keyEvent, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action action = new NotificationCompat.Action(icon, title, broadcast);
        actionCache.put(key, action);
        return action;
    }
}
