/*
 * Turns a plain callback into a click listener; the clicked view is ignored.
 */
package app.ui.error

import android.view.View

class ErrorActionListener : View.OnClickListener {
    val kind: Int
    val target: () -> Unit

    /**
     * Every kind branch calls the same target, so the kind only labels which error action a
     * listener serves and does not change what a click does.
     */
    override fun onClick(ignored: View) {
        when (kind) {
            0 -> {
                target.invoke()
                return
            }

            1 -> {
                target.invoke()
                return
            }

            2 -> {
                target.invoke()
                return
            }

            3 -> {
                target.invoke()
                return
            }

            4 -> {
                target.invoke()
                return
            }

            5 -> {
                target.invoke()
                return
            }

            else -> target.invoke()
        }
    }

    constructor(kind: Int, target: () -> Unit) {
        this.kind = kind
        this.target = target
    }
}
