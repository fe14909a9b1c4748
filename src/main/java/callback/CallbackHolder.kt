/*
 * Wraps an AdapterCallback in a weak reference; get() may return null once it is collected.
 */
package callback

import de.br.radio.ui.common.recycler.adapter.AdapterCallback
import java.lang.ref.WeakReference

class CallbackHolder(callback: AdapterCallback) {
    @JvmField
    val callbackRef: WeakReference<AdapterCallback> = WeakReference(callback)
}
