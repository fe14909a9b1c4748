/*
 * Routes LiveData values by action code: 0 shows or dismisses a MainActivity error snackbar from a
 * PlaybackState, and other codes fade in a SplitScreenFragment root.
 */
package de.br.radio

import android.widget.TextView
import androidx.lifecycle.Observer
import de.br.audioplayer.PlaybackState
import de.br.radio.ui.split.SplitScreenFragment
import com.google.android.material.snackbar.Snackbar

class ViewStateObserver(val target: Any, val action: Int) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when (action) {
			0 -> afterOnViewCreated(value as PlaybackState)
			else -> afterOnViewCreated(value as Int?)
		}
	}

	private fun afterOnViewCreated(value: Int?) {
		(target as SplitScreenFragment).apply {
			// Only a value of exactly 0 triggers the one-second fade from transparent; null or
			// other values leave the view unchanged.
			if (value == 0) {
				binding?.root?.alpha = 0f

				binding?.root?.animate()?.apply { duration = 1000 }?.alpha(1f)?.start()
			}
		}
	}

	private fun afterOnViewCreated(value: PlaybackState) {
		(target as MainActivity).apply {
			if (value.isError) {
				val errorMessage = value.errorMessage(this)

				preferenceStore?.let {
					val queued = it.isShownOrQueued
					// Skips showing a duplicate when a snackbar with the same text is already
					// visible or queued.
					if (queued && errorMessage == it.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text) {
						return
					}
				}

				val anchor = supportFragmentManager.findFragmentById(R.id.player_about_fragment_nav_host)?.view
					?: window.decorView
				val bar = Snackbar.make(anchor, errorMessage, -1)
				val callback = ErrorBarCallback(this, 0)
				bar.addCallback(callback)
				// Keeping the bar lets a later non-error state dismiss it.
				preferenceStore = bar
				bar.show()
			} else {
				val safeDismiss = preferenceStore

				if (safeDismiss != null && safeDismiss.isShown) {
					preferenceStore?.dismiss()
				}
			}
		}
	}
}
