package com.google.android.gms.cast;

/** Stand-in for the Cast SDK (play-services-cast is not served): the Cast.Listener callbacks. */
public final class Cast {
    private Cast() {}

    public static class Listener {
        public void onApplicationStatusChanged() {}

        public void onActiveInputStateChanged(int activeInputState) {}

        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {}

        public void onApplicationDisconnected(int statusCode) {}

        public void onVolumeChanged() {}
    }
}
