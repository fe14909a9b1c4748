/*
 * Keeps process-wide static state: an application context that initialize sets once, and the media
 * session that setMediaSession replaces and getMediaSession returns.
 */
package mediasession;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

/** Static holder of the media session that is active in this process. */
public final class MediaSessionHelper {
    private static Context appContext;
    private static MediaSessionCompat mediaSession;

    private MediaSessionHelper() {}

    /**
     * Only the first non-null context is stored, as its application context; later calls change
     * nothing.
     */
    public static void initialize(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void setMediaSession(MediaSessionCompat session) { mediaSession = session; }

    public static MediaSessionCompat getMediaSession() { return mediaSession; }
}
