/*
 * Supplies the Cast framework's configuration. The receiver application ID comes from the audio
 * player's MediaRequest config, and saved sessions are resumed and reconnected automatically.
 * hasServices lets callers check for Google Play services before they touch Cast.
 */
package de.br.audioplayer.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import media.MediaRequest;
import de.br.audioplayer.AudioPlayerManager;

public class CastOptionsProvider implements OptionsProvider
{
	public static boolean hasServices(Context context)
	{
		// True only for ConnectionResult.SUCCESS, so missing, outdated or disabled services all
		// give false.
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}

	@Override
	public CastOptions getCastOptions(Context context)
	{
		// The receiver ID is read from the player config, so that config must be available when
		// the Cast framework asks for options.
		MediaRequest mediaRequest = AudioPlayerManager.getInstance(context).getPlayerConfig();
		 return new CastOptions.Builder()
				.setResumeSavedSession(true)
				.setEnableReconnectionService(true)
				.setStopReceiverApplicationWhenEndingSession(false)
				.setCastMediaOptions(new CastMediaOptions.Builder().setMediaSessionEnabled(true).build())
				.setReceiverApplicationId(mediaRequest.receiverApplicationId)
				.build();
	}

	@Override
	public List<SessionProvider> getAdditionalSessionProviders(Context context)
	{
		// No session providers are added besides the Cast one.
		return null;
	}
}
