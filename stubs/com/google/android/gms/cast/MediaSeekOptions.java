package com.google.android.gms.cast;

/** Stand-in for the Cast SDK (play-services-cast is not served): options of a seek request. */
public class MediaSeekOptions {
    private final long position;
    private final boolean seekToInfinite;

    MediaSeekOptions(long position, boolean seekToInfinite) {
        this.position = position;
        this.seekToInfinite = seekToInfinite;
    }

    public long getPosition() { return position; }

    public boolean isSeekToInfinite() { return seekToInfinite; }

    public static class Builder {
        private long position;
        private boolean seekToInfinite;

        public Builder setPosition(long position) { this.position = position; return this; }

        public Builder setIsSeekToInfinite(boolean seekToInfinite) { this.seekToInfinite = seekToInfinite; return this; }

        public MediaSeekOptions build() { return new MediaSeekOptions(position, seekToInfinite); }
    }
}
