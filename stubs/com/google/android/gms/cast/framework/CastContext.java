package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Stand-in for the Cast SDK (play-services-cast-framework is not served). It needs Google Play
 * services on the device, as the framework does, and the app's OptionsProvider named by the
 * manifest meta-data OPTIONS_PROVIDER_CLASS_NAME. Its selector asks for cast routes of the options'
 * receiver application; its session manager turns a selected cast route into a session.
 */
public final class CastContext {
    public static final String OPTIONS_PROVIDER_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";
    private static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";
    private static CastContext sharedInstance;

    private final MediaRouteSelector mergedSelector;
    private final SessionManager sessionManager;

    private CastContext(Context context, CastOptions options) {
        mergedSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CATEGORY_CAST + "/" + options.getReceiverApplicationId())
                .build();
        sessionManager = new SessionManager(MediaRouter.getInstance(context), mergedSelector);
    }

    /** The instance created by getSharedInstance(Context), or null before that. */
    public static CastContext getSharedInstance() { return sharedInstance; }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) != ConnectionResult.SUCCESS) {
                throw new IllegalStateException("Google Play services are not available");
            }
            CastOptions options = optionsProvider(appContext).getCastOptions(appContext);
            sharedInstance = new CastContext(appContext, options);
        }
        return sharedInstance;
    }

    private static OptionsProvider optionsProvider(Context context) {
        String name;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            name = metaData != null ? metaData.getString(OPTIONS_PROVIDER_KEY) : null;
        } catch (PackageManager.NameNotFoundException e) {
            name = null;
        }
        if (name == null) {
            throw new IllegalStateException("no " + OPTIONS_PROVIDER_KEY + " meta-data in the manifest");
        }
        try {
            return (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the options provider " + name, e);
        }
    }

    public MediaRouteSelector getMergedSelector() { return mergedSelector; }

    public SessionManager getSessionManager() { return sessionManager; }
}
