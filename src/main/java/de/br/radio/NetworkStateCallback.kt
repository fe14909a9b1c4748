/*
 * Refreshes the player widget whenever a network becomes available or is lost, so its displayed
 * state tracks connectivity.
 */
package de.br.radio

import android.net.ConnectivityManager
import android.net.Network
import de.br.radio.audio.player.PlayerManager

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
	override fun onAvailable(network: Network) {
		PlayerManager.sendWidgetUpdate()
	}

	override fun onLost(network: Network) {
		PlayerManager.sendWidgetUpdate()
	}
}
