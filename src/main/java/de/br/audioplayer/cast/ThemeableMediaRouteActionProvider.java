package de.br.audioplayer.cast;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.app.f_2;
import androidx.mediarouter.app.g_2;
import androidx.mediarouter.app.u_2;
import androidx.mediarouter.app.v_2;

import d2.I_2;
import d2.T_2;

import de.br.audioplayer.R;

/**
 * Action provider whose route dialogs all use castControllerDialogTheme.
 */
public class ThemeableMediaRouteActionProvider extends androidx.mediarouter.app.MediaRouteActionProvider
{
	public static final int castControllerDialogTheme = R.style.CastControllerDialogTheme;

	public ThemeableMediaRouteActionProvider(Context context)
	{
		super(context);
		d = I_2.c;
		e = MediaRouteDialogFactory.a;
		T_2.d(context);
		final ThemedMediaRouteDialogFactory mediaRouteDialogFactory = new ThemedMediaRouteDialogFactory();
		// The factory is replaced only when it differs. It is pushed to f only when f already
		// exists.
		if(e != mediaRouteDialogFactory)
		{
			e = mediaRouteDialogFactory;
			if(f != null)
				f.setDialogFactory(mediaRouteDialogFactory);
		}
	}

	/**
	 * Every dialog it creates gets castControllerDialogTheme.
	 */
	public static class ThemedControllerDialogFactory extends g_2
	{
		@Override
		public final f_2 q(Context context)
		{
			return new f_2(context, castControllerDialogTheme);
		}
	}

	/**
	 * Every dialog it creates gets castControllerDialogTheme.
	 */
	public static class ThemedChooserDialogFactory extends v_2
	{
		@Override
		public final u_2 p(Context context)
		{
			return new u_2(context, castControllerDialogTheme);
		}
	}
}
