/*
 * A dialog factory for the media route button. Each request returns a new themed controller or
 * chooser fragment from ThemeableMediaRouteActionProvider.
 */
package de.br.audioplayer.cast;

import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

public final class ThemedMediaRouteDialogFactory extends MediaRouteDialogFactory
{

	@Override
	public final MediaRouteControllerDialogFragment onCreateControllerDialogFragment()
	{
		return new ThemeableMediaRouteActionProvider.ThemedControllerDialogFactory();
	}

	@Override
	public final MediaRouteChooserDialogFragment onCreateChooserDialogFragment()
	{
		return new ThemeableMediaRouteActionProvider.ThemedChooserDialogFactory();
	}
}
