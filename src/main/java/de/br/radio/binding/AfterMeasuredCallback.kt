/*
 * Wraps a no-argument layout action as a view callback, ignoring the view.
 */
package de.br.radio.binding

import android.view.View

internal class AfterMeasuredCallback(private val layoutSubViews: () -> Any) : (View) -> Any {
    override fun invoke(it: View): Any {
        layoutSubViews.invoke()
        return Unit
    }
}
