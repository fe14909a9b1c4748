/*
 * A MediaRouteActionProvider whose chooser and controller dialogs both open with the
 * CastControllerDialogTheme style, and whose button is the tintable custom button. The constructor
 * installs a ThemedMediaRouteDialogFactory. That factory creates the two fragment subclasses
 * nested here, and each fragment builds its dialog with the shared theme.
 */
package de.br.audioplayer.cast;

import android.content.Context;

import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.media.MediaRouter;

import de.br.audioplayer.R;

public class ThemeableMediaRouteActionProvider extends androidx.mediarouter.app.MediaRouteActionProvider
{
	/**
	 * The chooser and controller dialogs share this one style.
	 */
	public static final int castControllerDialogTheme = R.style.CastControllerDialogTheme;

	public ThemeableMediaRouteActionProvider(Context context)
	{
		super(context);
		// Obtains the MediaRouter for this context; the returned instance is not kept.
		MediaRouter.getInstance(context);
		final ThemedMediaRouteDialogFactory mediaRouteDialogFactory = new ThemedMediaRouteDialogFactory();
		// The provider passes the factory on to its button once that exists.
		setDialogFactory(mediaRouteDialogFactory);
	}

	/** Its button is the project's CustomMediaRouteButton, which the toolbar tints. */
	@Override
	public androidx.mediarouter.app.MediaRouteButton onCreateMediaRouteButton()
	{
		return new CustomMediaRouteButton(getContext());
	}

	public static class ThemedControllerDialogFactory extends MediaRouteControllerDialogFragment
	{
		@Override
		public final MediaRouteControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState)
		{
			// Ignores savedInstanceState and always builds a fresh dialog with the shared theme.
			return new MediaRouteControllerDialog(context, castControllerDialogTheme);
		}
	}

	public static class ThemedChooserDialogFactory extends MediaRouteChooserDialogFragment
	{
		@Override
		public final MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle savedInstanceState)
		{
			// Uses the same theme as the controller dialog, so both route dialogs look alike.
			return new MediaRouteChooserDialog(context, castControllerDialogTheme);
		}
	}
}
