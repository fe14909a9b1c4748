package androidx.mediarouter.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.mediarouter.media.MediaRouteSelector;

/**
 * Stand-in for androidx.mediarouter (not served): a plain view drawing the remote indicator. No
 * routes exist, so clicking it does nothing.
 */
public class MediaRouteButton extends View {
    private Drawable remoteIndicator;
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();

    public MediaRouteButton(Context context) { this(context, null); }

    public MediaRouteButton(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setRemoteIndicatorDrawable(Drawable d) {
        if (remoteIndicator != null) {
            remoteIndicator.setCallback(null);
        }
        remoteIndicator = d;
        if (d != null) {
            d.setCallback(this);
            d.setState(getDrawableState());
        }
        invalidate();
    }

    public void setRouteSelector(MediaRouteSelector selector) { this.selector = selector; }

    public MediaRouteSelector getRouteSelector() { return selector; }

    public void setDialogFactory(MediaRouteDialogFactory factory) { this.dialogFactory = factory; }

    public MediaRouteDialogFactory getDialogFactory() { return dialogFactory; }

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
