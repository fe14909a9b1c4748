package stream;

import java.net.URL;

/** The stream URL a StreamLoader polls. */
public final class UrlHolder {
    public URL url;
}
