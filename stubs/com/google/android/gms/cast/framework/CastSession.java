package com.google.android.gms.cast.framework;

import android.util.Pair;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Cast SDK (play-services-cast-framework is not served): a Cast receiver session. */
public class CastSession extends Session {
    private final List<Cast.Listener> castListeners = new ArrayList<>();
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    /** What the app sent to the receiver: namespace and message, in order. */
    public final List<Pair<String, String>> sentMessages = new ArrayList<>();

    public CastSession(String sessionId) { super(sessionId); }

    public void addCastListener(Cast.Listener listener) {
        if (listener != null && !castListeners.contains(listener)) {
            castListeners.add(listener);
        }
    }

    public void removeCastListener(Cast.Listener listener) { castListeners.remove(listener); }

    public RemoteMediaClient getRemoteMediaClient() { return remoteMediaClient; }

    /** There is no receiver app to hand a message to: it is kept in sentMessages. */
    public void sendMessage(String namespace, String message) {
        if (namespace == null || message == null) {
            throw new IllegalArgumentException("namespace and message must not be null");
        }
        sentMessages.add(Pair.create(namespace, message));
    }
}
