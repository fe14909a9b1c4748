package com.google.android.gms.cast.framework;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cast SDK (play-services-cast-framework is not served). Selecting a route that
 * matches the cast selector starts a cast session (listeners hear starting, then started);
 * unselecting it, or endCurrentSession, ends the session (ending, then ended).
 */
public class SessionManager {
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private final MediaRouter router;
    private CastSession currentSession;
    private int sessionCount;

    SessionManager(MediaRouter router, MediaRouteSelector selector) {
        this.router = router;
        router.addCallback(selector, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (!route.isDefault()) {
                    startSession(route);
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
                endSession();
            }
        });
    }

    public CastSession getCurrentCastSession() { return currentSession; }

    public Session getCurrentSession() { return currentSession; }

    public void addSessionManagerListener(SessionManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        // The type is ignored here, so the listener hears every session; the Cast SDK passes it
        // only sessions of that class.
        addSessionManagerListener(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener listener) { listeners.remove(listener); }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    /** Ends the current session by unselecting its route. */
    public void endCurrentSession(boolean stopCasting) {
        if (currentSession != null) {
            router.unselect(stopCasting ? MediaRouter.UNSELECT_REASON_STOPPED : MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }
    }

    /**
     * Only starting, started, ending and ended are ever sent here; the resume, suspend and
     * start-failure callbacks of the Cast SDK never fire.
     */
    @SuppressWarnings("unchecked")
    private void startSession(MediaRouter.RouteInfo route) {
        endSession();
        CastSession session = new CastSession(route.getId() + "-" + (++sessionCount));
        currentSession = session;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    @SuppressWarnings("unchecked")
    private void endSession() {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(session);
        }
        currentSession = null;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(session, 0);
        }
    }
}
