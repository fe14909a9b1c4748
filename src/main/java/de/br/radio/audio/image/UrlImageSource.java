package de.br.radio.audio.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

/**
 * Holds the URL apart from the cache key passed to the parent, so the two can differ.
 */
public final class UrlImageSource extends GlideUrl {
    public final String url;

    public UrlImageSource(String url, String cacheKey, Headers headers) {
        super(cacheKey, headers);
        this.url = url;
    }

    @Override
    public final String getCacheKey() {
        return this.url;
    }
}
