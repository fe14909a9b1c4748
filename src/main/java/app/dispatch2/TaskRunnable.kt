/*
 * Runs one deferred call chosen by an integer action code, casting the stored target to the type
 * that code expects and passing it the stored int argument; a target of the wrong type fails with
 * ClassCastException. Codes 0, 2 and 3 forward the value directly, and code 1 queues an event on a
 * listener queue. Any other code is handled as a font retrieval failure.
 */
package app.dispatch2

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.events.EventPayload
import app.fonts.FontLoadCallback
import app.session.SessionHandle
import app.tasks.DispatchTask
import app.tools.Assertions
import app.tools.ListenerQueue
import app.tools.Logger
import app.tools.LooperHandler
import com.google.android.material.sidesheet.SideSheetBehavior
import com.kodmap.library.kmrecyclerviewstickyheader.KmRecyclerView

/**
 * Runs one of several deferred actions, picked by [action], passing [argument] to [target].
 */
class TaskRunnable(
    @JvmField val argument: Int,
    @JvmField val action: Int,
    @JvmField val target: Any?
) : Runnable {

    override fun run() {
        val value = argument
        val target = this.target
        // Codes outside 0 to 3 all reach the font callback, so action and target must be chosen
        // together.
        when (action) {
            0 -> {
                (target as PrefsCallbacks).listener.onAudioFocusChange(value)
                return
            }
            1 -> {
                val session = target as SessionHandle
                val tag = Logger.tag
                val queue: ListenerQueue = session.owner.state.listenerQueue
                val event = EventPayload(value, 3)
                // Must be called on the looper of the queue's handler.
                Assertions.checkState(Looper.myLooper() == (queue.handlerWrapper as LooperHandler).handler.looper)
                // The pending counter is raised before the DispatchTask is posted, and the value
                // is then dispatched directly on the current thread.
                queue.pendingCount++
                queue.post(DispatchTask(2, queue, event))
                val previous = queue.lastValue as Int?
                queue.dispatch(value)
                return
            }
            2 -> {
                val view: RecyclerView = target as KmRecyclerView
                view.m0(value)
                return
            }
            3 -> {
                val behavior = target as SideSheetBehavior<*>
                val view = behavior.H.get() as View?
                if (view != null) {
                    behavior.z(view, value, false)
                }
                return
            }
            else -> {
                (target as FontLoadCallback).onFontRetrievalFailed(value)
                return
            }
        }
    }
}
