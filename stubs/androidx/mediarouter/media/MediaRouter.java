package androidx.mediarouter.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for androidx.mediarouter (not served). Two routes exist: the device's own speaker (the
 * default) and one cast route, "a cast device on this machine", whose control category is the Cast
 * category, so it matches every cast selector. Selecting a route and unselecting it tell the
 * callbacks whose selector the route matches.
 */
public final class MediaRouter {
    public static final int UNSELECT_REASON_UNKNOWN = 0;
    public static final int UNSELECT_REASON_DISCONNECTED = 1;
    public static final int UNSELECT_REASON_STOPPED = 2;
    public static final int UNSELECT_REASON_ROUTE_CHANGED = 3;

    private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";
    private static MediaRouter instance;

    private final RouteInfo defaultRoute = new RouteInfo("DEFAULT_ROUTE", "Phone", true, Collections.<String>emptyList());
    private final RouteInfo castRoute = new RouteInfo("CAST_ROUTE", "a cast device on this machine", false, Collections.singletonList(CATEGORY_CAST));
    private final List<RouteInfo> routes = Arrays.asList(defaultRoute, castRoute);
    private final List<MediaRouteSelector> callbackSelectors = new ArrayList<>();
    private final List<Callback> callbacks = new ArrayList<>();
    private RouteInfo selectedRoute = defaultRoute;

    private MediaRouter() {}

    /**
     * Any thread may call this, unlike androidx.mediarouter, whose MediaRouter methods throw
     * IllegalStateException off the main thread.
     */
    public static synchronized MediaRouter getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    public List<RouteInfo> getRoutes() { return routes; }

    public RouteInfo getSelectedRoute() { return selectedRoute; }

    public RouteInfo getDefaultRoute() { return defaultRoute; }

    /** True when a route other than the speaker matches the selector. */
    public boolean isRouteAvailable(MediaRouteSelector selector, int flags) {
        // The flags argument is ignored and the default route is always skipped, whereas
        // androidx.mediarouter can count the default route unless
        // AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE is set.
        for (RouteInfo route : routes) {
            if (!route.isDefault() && route.matchesSelector(selector)) {
                return true;
            }
        }
        return false;
    }

    public void addCallback(MediaRouteSelector selector, Callback callback) {
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbackSelectors.set(index, selector);
        } else {
            callbacks.add(callback);
            callbackSelectors.add(selector);
        }
    }

    public void removeCallback(Callback callback) {
        int index = callbacks.indexOf(callback);
        if (index >= 0) {
            callbacks.remove(index);
            callbackSelectors.remove(index);
        }
    }

    /**
     * A null route gets no argument check here, unlike androidx.mediarouter, which throws
     * IllegalArgumentException.
     */
    public void selectRoute(RouteInfo route) {
        if (route == selectedRoute) {
            return;
        }
        RouteInfo previous = selectedRoute;
        selectedRoute = route;
        for (Callback callback : callbacksFor(previous)) {
            callback.onRouteUnselected(this, previous, UNSELECT_REASON_ROUTE_CHANGED);
        }
        for (Callback callback : callbacksFor(route)) {
            callback.onRouteSelected(this, route);
        }
    }

    /** Unselects the selected route: the default route becomes selected again. */
    public void unselect(int reason) {
        // The reason is not range-checked, unlike androidx.mediarouter, which throws
        // IllegalArgumentException outside UNSELECT_REASON_UNKNOWN to
        // UNSELECT_REASON_ROUTE_CHANGED.
        RouteInfo previous = selectedRoute;
        if (previous == defaultRoute) {
            return;
        }
        selectedRoute = defaultRoute;
        for (Callback callback : callbacksFor(previous)) {
            callback.onRouteUnselected(this, previous, reason);
        }
    }

    private List<Callback> callbacksFor(RouteInfo route) {
        List<Callback> matching = new ArrayList<>();
        for (int i = 0; i < callbacks.size(); i++) {
            if (route.isDefault() || route.matchesSelector(callbackSelectors.get(i))) {
                matching.add(callbacks.get(i));
            }
        }
        return matching;
    }

    public static class RouteInfo {
        public static final int CONNECTION_STATE_DISCONNECTED = 0;
        public static final int CONNECTION_STATE_CONNECTING = 1;
        public static final int CONNECTION_STATE_CONNECTED = 2;

        private final String id;
        private final String name;
        private final boolean isDefault;
        private final List<String> controlCategories;

        RouteInfo(String id, String name, boolean isDefault, List<String> controlCategories) {
            this.id = id;
            this.name = name;
            this.isDefault = isDefault;
            this.controlCategories = controlCategories;
        }

        public String getId() { return id; }

        public String getName() { return name; }

        public boolean isDefault() { return isDefault; }

        public boolean isSelected() { return instance != null && instance.selectedRoute == this; }

        /** The cast route is connected while selected; the speaker is never connecting. */
        public int getConnectionState() {
            return !isDefault && isSelected() ? CONNECTION_STATE_CONNECTED : CONNECTION_STATE_DISCONNECTED;
        }

        /** True when the route has one of the selector's categories (a cast category with its receiver id counts). */
        public boolean matchesSelector(MediaRouteSelector selector) {
            // A null selector gives false in this stub, unlike androidx.mediarouter, which throws
            // IllegalArgumentException.
            if (selector == null) {
                return false;
            }
            for (String wanted : selector.getControlCategories()) {
                for (String category : controlCategories) {
                    if (wanted.equals(category) || wanted.startsWith(category + "/")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Route events for the callbacks added with a selector. */
    public abstract static class Callback {
        public void onRouteSelected(MediaRouter router, RouteInfo route) {}

        public void onRouteUnselected(MediaRouter router, RouteInfo route, int reason) {}
    }
}
