package androidx.mediarouter.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.R;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

/**
 * Stand-in for androidx.mediarouter (not served): a view drawing the remote indicator (by default
 * the theme's externalRouteEnabledDrawable of Theme.MediaRouter). A click opens the chooser dialog
 * while the speaker is the selected route and the controller dialog while another route is.
 */
public class MediaRouteButton extends View {
    private static final String CHOOSER_FRAGMENT_TAG = "androidx.mediarouter:MediaRouteChooserDialogFragment";
    private static final String CONTROLLER_FRAGMENT_TAG = "androidx.mediarouter:MediaRouteControllerDialogFragment";

    private Drawable remoteIndicator;
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();

    public MediaRouteButton(Context context) { this(context, null); }

    public MediaRouteButton(Context context, AttributeSet attrs) { this(context, attrs, R.attr.mediaRouteButtonStyle); }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = new ContextThemeWrapper(context, R.style.Theme_MediaRouter)
                .obtainStyledAttributes(attrs, R.styleable.MediaRouteButton, defStyleAttr, 0);
        setRemoteIndicatorDrawable(a.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable));
        a.recycle();
        setClickable(true);
        // This description is fixed and unlocalized and never follows the connection state, unlike
        // androidx.mediarouter, which takes it from string resources and updates it.
        setContentDescription("Cast");
    }

    public void setRemoteIndicatorDrawable(Drawable d) {
        if (remoteIndicator != null) {
            remoteIndicator.setCallback(null);
        }
        remoteIndicator = d;
        if (d != null) {
            d.setCallback(this);
            d.setState(getDrawableState());
        }
        requestLayout();
        invalidate();
    }

    public void setRouteSelector(MediaRouteSelector selector) { this.selector = selector; }

    public MediaRouteSelector getRouteSelector() { return selector; }

    public void setDialogFactory(MediaRouteDialogFactory factory) { this.dialogFactory = factory; }

    public MediaRouteDialogFactory getDialogFactory() { return dialogFactory; }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        return showDialog() || handled;
    }

    /** Shows the chooser, or the controller of the selected route; false without an activity to show it in. */
    public boolean showDialog() {
        // Without a FragmentActivity this returns false, where androidx.mediarouter throws
        // IllegalStateException. It also does not check whether the view is attached to a window.
        FragmentManager fm = getFragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return false;
        }
        if (MediaRouter.getInstance(getContext()).getSelectedRoute().isDefault()) {
            // This returns true when the dialog is already showing, unlike androidx.mediarouter,
            // which returns false. That class also opens the chooser when the selected route does
            // not match the selector.
            if (fm.findFragmentByTag(CHOOSER_FRAGMENT_TAG) == null) {
                MediaRouteChooserDialogFragment fragment = dialogFactory.onCreateChooserDialogFragment();
                fragment.setRouteSelector(selector);
                fragment.show(fm, CHOOSER_FRAGMENT_TAG);
            }
        } else if (fm.findFragmentByTag(CONTROLLER_FRAGMENT_TAG) == null) {
            dialogFactory.onCreateControllerDialogFragment().show(fm, CONTROLLER_FRAGMENT_TAG);
        }
        return true;
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(getSuggestedMinimumWidth(), remoteIndicator != null ? remoteIndicator.getIntrinsicWidth() : 0);
        int height = Math.max(getSuggestedMinimumHeight(), remoteIndicator != null ? remoteIndicator.getIntrinsicHeight() : 0);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected boolean verifyDrawable(Drawable who) { return super.verifyDrawable(who) || who == remoteIndicator; }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (remoteIndicator != null && remoteIndicator.isStateful()) {
            remoteIndicator.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (remoteIndicator != null) {
            remoteIndicator.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            remoteIndicator.draw(canvas);
        }
    }
}
