package com.google.android.gms.cast;

/** Stand-in for the Cast SDK (play-services-cast is not served): an entry of the receiver queue. */
public class MediaQueueItem {
    private final MediaInfo media;
    private final boolean autoplay;
    private final double preloadTime;
    int itemId;

    MediaQueueItem(MediaInfo media, boolean autoplay, double preloadTime) {
        this.media = media;
        this.autoplay = autoplay;
        this.preloadTime = preloadTime;
    }

    public MediaInfo getMedia() { return media; }

    public boolean getAutoplay() { return autoplay; }

    public double getPreloadTime() { return preloadTime; }

    public int getItemId() { return itemId; }

    public static class Builder {
        private final MediaInfo media;
        private boolean autoplay = true;
        private double preloadTime;

        public Builder(MediaInfo media) { this.media = media; }

        /**
         * Copies media, autoplay and preload time but not the item id, unlike the Cast SDK, whose
         * copy builder keeps the id.
         */
        public Builder(MediaQueueItem item) { this(item.media); autoplay = item.autoplay; preloadTime = item.preloadTime; }

        public Builder setAutoplay(boolean autoplay) { this.autoplay = autoplay; return this; }

        public Builder setPreloadTime(double preloadTime) { this.preloadTime = preloadTime; return this; }

        public MediaQueueItem build() { return new MediaQueueItem(media, autoplay, preloadTime); }
    }
}
