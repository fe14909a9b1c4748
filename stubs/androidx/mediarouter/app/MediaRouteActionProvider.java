package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;

import androidx.core.view.ActionProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

/**
 * Stand-in for androidx.mediarouter (not served): action provider that shows a MediaRouteButton;
 * its menu item is visible while a route other than the speaker matches the selector.
 */
public class MediaRouteActionProvider extends ActionProvider {
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();
    private MediaRouteButton button;

    public MediaRouteActionProvider(Context context) { super(context); }

    /**
     * A null selector is stored without a check, unlike androidx.mediarouter, which throws
     * IllegalArgumentException. No router callback is registered either, so visibility is
     * refreshed only on this call.
     */
    public void setRouteSelector(MediaRouteSelector selector) {
        this.selector = selector;
        if (button != null) button.setRouteSelector(selector);
        refreshVisibility();
    }

    public MediaRouteSelector getRouteSelector() { return selector; }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        if (dialogFactory != factory) {
            dialogFactory = factory;
            if (button != null) button.setDialogFactory(factory);
        }
    }

    public MediaRouteDialogFactory getDialogFactory() { return dialogFactory; }

    public MediaRouteButton getMediaRouteButton() { return button; }

    public MediaRouteButton onCreateMediaRouteButton() { return new MediaRouteButton(getContext()); }

    @Override
    public boolean overridesItemVisibility() { return true; }

    @Override
    public boolean isVisible() { return MediaRouter.getInstance(getContext()).isRouteAvailable(selector, 0); }

    @Override
    public View onCreateActionView() {
        button = onCreateMediaRouteButton();
        button.setRouteSelector(selector);
        button.setDialogFactory(dialogFactory);
        return button;
    }
}
