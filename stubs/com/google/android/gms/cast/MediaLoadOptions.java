package com.google.android.gms.cast;

/** Stand-in for the Cast SDK (play-services-cast is not served): options of a load request. */
public class MediaLoadOptions {
    private final boolean autoplay;
    private final long playPosition;

    MediaLoadOptions(boolean autoplay, long playPosition) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
    }

    public boolean getAutoplay() { return autoplay; }

    public long getPlayPosition() { return playPosition; }

    public static class Builder {
        private boolean autoplay = true;
        private long playPosition;

        public Builder setAutoplay(boolean autoplay) { this.autoplay = autoplay; return this; }

        public Builder setPlayPosition(long playPosition) { this.playPosition = playPosition; return this; }

        public MediaLoadOptions build() { return new MediaLoadOptions(autoplay, playPosition); }
    }
}
