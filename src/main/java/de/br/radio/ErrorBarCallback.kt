package de.br.radio

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Forgets MainActivity's playback error bar once it is dismissed, so the next error shows a new one. */
class ErrorBarCallback(val activity: MainActivity, val kind: Int) : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (activity.preferenceStore === transientBottomBar) {
            activity.preferenceStore = null
        }
    }
}
