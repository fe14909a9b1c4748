package uri;

import android.net.Uri;

/** Stream URI normaliser (same rule as util.UriUtils.resolve). */
public final class UriUtils {
    private UriUtils() {}

    public static Uri normalize(Uri uri) {
        return util.UriUtils.resolve(uri);
    }
}
