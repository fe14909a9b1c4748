package util;

import android.net.Uri;

/** URI helpers of the player library. */
public final class UriUtils {
    private UriUtils() {}

    /** Normalises a stream URI: an http(s) URI without a path gets "/", others stay as they are. */
    public static Uri resolve(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && (uri.getPath() == null || uri.getPath().isEmpty())) {
            return uri.buildUpon().path("/").build();
        }
        return uri;
    }
}
