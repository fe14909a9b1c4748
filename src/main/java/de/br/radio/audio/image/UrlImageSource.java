package de.br.radio.audio.image;

import d3.g_2;
import d3.k_2;

/**
 * Holds the URL apart from the cache key passed to the parent, so the two can differ.
 */
public final class UrlImageSource extends g_2 {
    public final String url;

    public UrlImageSource(String url, String cacheKey, k_2 headers) {
        super(cacheKey, headers);
        this.url = url;
    }

    @Override
    public final String c() {
        return this.url;
    }
}
