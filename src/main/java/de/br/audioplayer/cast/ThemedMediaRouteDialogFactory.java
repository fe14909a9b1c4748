package de.br.audioplayer.cast;

import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.app.g_2;
import androidx.mediarouter.app.v_2;

/**
 * Returns a new themed controller or chooser factory on each call, so both dialogs share
 * castControllerDialogTheme.
 */
public final class ThemedMediaRouteDialogFactory extends MediaRouteDialogFactory
{

	@Override
	public final g_2 a()
	{
		return new ThemeableMediaRouteActionProvider.ThemedControllerDialogFactory();
	}

	@Override
	public final v_2 b()
	{
		return new ThemeableMediaRouteActionProvider.ThemedChooserDialogFactory();
	}
}
