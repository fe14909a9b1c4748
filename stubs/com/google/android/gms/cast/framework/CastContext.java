package com.google.android.gms.cast.framework;

import android.content.Context;

/**
 * Stand-in for the Cast SDK (play-services-cast-framework is not served). There is no cast
 * framework behind it: the session manager never has a cast session.
 */
public final class CastContext {
    private static CastContext sharedInstance;

    private final Context appContext;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(Context context) { this.appContext = context; }

    /** The instance created by getSharedInstance(Context), or null before that. */
    public static CastContext getSharedInstance() { return sharedInstance; }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() { return sessionManager; }

    public int getCastState() { return 1; }
}
