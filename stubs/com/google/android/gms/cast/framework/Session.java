package com.google.android.gms.cast.framework;

/** Stand-in for the Cast SDK (play-services-cast-framework is not served): a receiver session. */
public abstract class Session {
    private final String sessionId;

    protected Session(String sessionId) { this.sessionId = sessionId; }

    public String getSessionId() { return sessionId; }

    public boolean isConnected() { return false; }
}
