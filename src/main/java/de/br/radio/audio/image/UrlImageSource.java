package de.br.radio.audio.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * Holds the cache key apart from the URL passed to the parent, so the two can differ.
 */
public final class UrlImageSource extends GlideUrl {
    public final String url;
    private final String cacheKey;

    public UrlImageSource(String url, String cacheKey, Headers headers) {
        super(url, headers);
        this.url = url;
        this.cacheKey = cacheKey;
    }

    @Override
    public final String getCacheKey() {
        return this.cacheKey;
    }
}
