package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;
import androidx.mediarouter.app.MediaRouteActionProvider;

/**
 * Stand-in for the Cast SDK (play-services-cast-framework is not served): gives the menu item's
 * route action provider the cast context's selector. Without a cast context (no Google Play
 * services) the selector stays empty, so the item stays hidden.
 */
public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        ActionProvider provider = MenuItemCompat.getActionProvider(item);
        if (!(provider instanceof MediaRouteActionProvider)) {
            throw new IllegalArgumentException("menu item " + menuResourceId + " has no MediaRouteActionProvider");
        }
        CastContext castContext;
        try {
            castContext = CastContext.getSharedInstance(context);
        } catch (IllegalStateException e) {
            return item;
        }
        ((MediaRouteActionProvider) provider).setRouteSelector(castContext.getMergedSelector());
        return item;
    }
}
