package androidx.mediarouter.media;

import android.content.Context;

/**
 * Stand-in for androidx.mediarouter (not served). Only the device's own speaker route exists, so it
 * is always the selected route and never connecting.
 */
public final class MediaRouter {
    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo("DEFAULT_ROUTE", true);

    private MediaRouter() {}

    public static synchronized MediaRouter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public RouteInfo getSelectedRoute() { return defaultRoute; }

    public RouteInfo getDefaultRoute() { return defaultRoute; }

    public boolean isRouteAvailable(MediaRouteSelector selector, int flags) { return selector == null || selector.isEmpty(); }

    public static class RouteInfo {
        public static final int CONNECTION_STATE_DISCONNECTED = 0;
        public static final int CONNECTION_STATE_CONNECTING = 1;
        public static final int CONNECTION_STATE_CONNECTED = 2;

        private final String id;
        private final boolean isDefault;

        RouteInfo(String id, boolean isDefault) {
            this.id = id;
            this.isDefault = isDefault;
        }

        public String getId() { return id; }

        public boolean isDefault() { return isDefault; }

        public boolean isDefaultOrBluetooth() { return isDefault; }

        public int getConnectionState() { return CONNECTION_STATE_DISCONNECTED; }
    }
}
