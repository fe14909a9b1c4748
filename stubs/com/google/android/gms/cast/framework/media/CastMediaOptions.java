package com.google.android.gms.cast.framework.media;

/** Stand-in for the Cast SDK (play-services-cast-framework is not served): media options. */
public class CastMediaOptions {
    private final boolean mediaSessionEnabled;

    CastMediaOptions(boolean mediaSessionEnabled) { this.mediaSessionEnabled = mediaSessionEnabled; }

    public boolean getMediaSessionEnabled() { return mediaSessionEnabled; }

    public static class Builder {
        private boolean mediaSessionEnabled = true;

        public Builder setMediaSessionEnabled(boolean value) { mediaSessionEnabled = value; return this; }

        public CastMediaOptions build() { return new CastMediaOptions(mediaSessionEnabled); }
    }
}
