/*
 * Dispatches one deferred action per code on a target cast to the type that code expects; a target
 * of the wrong type throws ClassCastException.
 */
package de.br.radio

import de.br.radio.auto.service.AutomotiveBrowserService
import de.br.radio.ui.player.PlayerGridAdapter
import de.br.radio.ui.preferences.alarm.AlarmAnimationView

class ActionRunnable(val target: Any, val action: Int) : Runnable {
	override fun run() {
		when (action) {
			0 -> (target as MainActivity).apply {
				stickyPlayerController?.setState(3)
			}
			1 -> (target as AutomotiveBrowserService).apply {
				val parentId = currentParentId
				if (parentId != null) {
					refreshChildren()
					notifyChildrenChanged(parentId)
					// Clearing pending posts before reposting keeps a single refresh chain, which
					// repeats every refreshInterval until currentParentId becomes null.
					refreshHandler.removeCallbacksAndMessages(null)
					refreshHandler.postDelayed(ActionRunnable(this@apply, 1), refreshInterval)
				}
			}
			2 -> AlarmAnimationView.registerCallbackAndStart(target as AlarmAnimationView)
			3 -> (target as PlayerGridAdapter).apply {
				enabled = false
			}
		}
	}
}
