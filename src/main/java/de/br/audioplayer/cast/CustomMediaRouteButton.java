/*
 * A media route button that remembers its indicator drawable and a tint color. It recolors the
 * default cast icon and keeps the icon's connecting animation in step with the selected route.
 * setTintColor rebuilds the tinted icon from the MediaRouter theme and then starts or resets the
 * animation. setVisibility calls it again whenever the button becomes visible with a tint set.
 */
package de.br.audioplayer.cast;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.mediarouter.R;
import androidx.mediarouter.app.MediaRouteButton;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.mediarouter.media.MediaRouter;

public class CustomMediaRouteButton extends MediaRouteButton
{

	/**
	 * The last drawable passed to setRemoteIndicatorDrawable, kept so setTintColor can inspect its
	 * current frame.
	 */
	public Drawable remoteIndicatorDrawable;

	/**
	 * Zero means no tint has been set, and setVisibility then skips re-tinting.
	 */
	public int tintColor;

	public CustomMediaRouteButton(Context context)
	{
		super(context);
	}

	public CustomMediaRouteButton(Context context,
	                              AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomMediaRouteButton(Context context,
	                              AttributeSet attrs,
	                              int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setRemoteIndicatorDrawable(Drawable d)
	{
		this.remoteIndicatorDrawable = d;
		super.setRemoteIndicatorDrawable(d);
	}

	public void setTintColor(int color)
	{
		this.tintColor = color;
		// Reads the stock indicator from the MediaRouter theme rather than the button's current
		// drawable, so each call starts from an untinted icon.
		ContextThemeWrapper appCompatStyle = new ContextThemeWrapper(getContext(), R.style.Theme_MediaRouter);
		TypedArray remoteIndicatorDrawableAttrs = appCompatStyle.obtainStyledAttributes(null, R.styleable.MediaRouteButton, R.attr.mediaRouteButtonStyle, 0);
		Drawable remoteIndicatorDrawable = remoteIndicatorDrawableAttrs.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
		remoteIndicatorDrawableAttrs.recycle();
		// The tint is already stored, so a later call to setVisibility that makes the button
		// visible tries again.
		if(remoteIndicatorDrawable == null)
			return;
		// mutate() gives this button its own drawable state, so the tint does not spread to other
		// users of the same resource.
		Drawable wrapDrawable = remoteIndicatorDrawable.mutate();
		wrapDrawable.setTint(color);
		setRemoteIndicatorDrawable(wrapDrawable);
		MediaRouter.RouteInfo sessionStatus = MediaRouter.getInstance(getContext()).getSelectedRoute();
		boolean isConnected = !sessionStatus.isDefault();
		// Connecting can only be true when a non-default route is selected.
		boolean isConnecting = isConnected && sessionStatus.getConnectionState() == MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING;
		refreshDrawableState();
		// Only animated indicators need syncing. While connecting, the animation keeps running.
		// With no route, it is stopped on its last frame, for example frame 3 of 4. A connected
		// route leaves it as it is.
		if(this.remoteIndicatorDrawable != null && this.remoteIndicatorDrawable.getCurrent() instanceof AnimationDrawable)
		{
			AnimationDrawable animationDrawable = (AnimationDrawable) this.remoteIndicatorDrawable.getCurrent();
			if(isConnecting)
			{
				if(!animationDrawable.isRunning())
					animationDrawable.start();
			}
			else if(!isConnected)
			{
				if(animationDrawable.isRunning())
					animationDrawable.stop();
				animationDrawable.selectDrawable(animationDrawable.getNumberOfFrames() - 1);
			}
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// Re-applies the tint each time the button is shown, since the selected route may have
		// changed while it was hidden.
		if(getVisibility() == View.VISIBLE && tintColor != 0)
			setTintColor(tintColor);
	}
}
