package com.google.android.gms.cast.framework;

/** Stand-in for the Cast SDK (play-services-cast-framework is not served): creates sessions of a category. */
public abstract class SessionProvider {
    private final String category;

    protected SessionProvider(String category) { this.category = category; }

    public final String getCategory() { return category; }

    public abstract Session createSession(String sessionId);

    public abstract boolean isSessionRecoverable();
}
