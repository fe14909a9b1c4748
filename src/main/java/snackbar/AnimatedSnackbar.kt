package snackbar

import com.google.android.material.snackbar.Snackbar

/** Material's [Snackbar] under the name the snackbar action of ActionClickListener uses. */
typealias AnimatedSnackbar = Snackbar

/**
 * Dismisses the bar after its action ran; [event] is the dismiss event the caller names
 * (1, the action). Material keeps its event dispatch to itself, so the bar's callbacks see a
 * plain dismiss.
 */
@Suppress("UNUSED_PARAMETER")
fun AnimatedSnackbar.dismiss(event: Int) = dismiss()
