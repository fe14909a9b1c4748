// Library-internal code that the decompiler merged into app.ui.UiUtils (a coil image decoder base, an RxJava
// queue drain, Compose change-list and template helpers, a fragment view-model lazy). No app code calls it and its
// obfuscated library types are not on the classpath, so it is kept here, in left-out/ (out of the build),
// instead of in UiUtils. The lines are in their original order; they do not form a complete Kotlin file.
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.changelist.K_2
import androidx.compose.ui.graphics.vector.f_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.fragment.app.E_2
import app.nav.types.NavigationOptions
import app.nav.types.Navigator
import callbacks.IdGetter
import callbacks.PathClickListener
import checks.Assertions
import data.Payload
import decoding.DecodeResult
import graphics.ArrowIconDrawable
import input.ClickHandler
import java.nio.ByteBuffer
import java.util.Queue
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.d_2
import reactive.ErrorObserver
import suppliers.BroadcastMappingKt
import support.CompoundDrawableTint
import support.PrefsCallbacks
import units.PackedOffset
import viewmodel.BroadcastServiceFragment
    abstract fun decodeImage(a: ClickHandler, buffer: ByteBuffer): DecodeResult
    abstract fun collectItems(items: ArrayList<*>)
    abstract fun bindPayload(payload: Payload, callbacks: PrefsCallbacks)
    open fun decodeBuffer(a: ClickHandler): DecodeResult {
        val buffer = a.buffer
        // This rejects direct buffers, sliced buffers with a nonzero array offset, and partly read
        // buffers before decodeImage sees them.
        Assertions.check(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0)
        return decodeImage(a, buffer)
        // Emits queued items while requests are outstanding; returns false once no requests remain.
        fun drainRequested(
            requested: Long,
            actual: ErrorObserver,
            queue: Queue<Any?>,
            requestCounter: AtomicLong,
            cancelled: BroadcastMappingKt
        ): Boolean {
            // The sign bit of requested carries a flag and the low 63 bits carry the count, so
            // emitted starts at the flag with a count of zero and both stay comparable.
            var current = requested
            var emitted = current and Long.MIN_VALUE
            while (true) {
                if (emitted != current) {
                    // A throwing cancellation check is passed to com.bumptech.glide.c_2.K and then
                    // treated as cancelled.
                    val terminal = try {
                        cancelled.getAsBoolean()
                    } catch (ex: Throwable) {
                        com.bumptech.glide.c_2.K(ex)
                        true
                    if (terminal) {
                        return true
                    val v = queue.poll()
                    // A null from poll ends the stream, so a null item in the queue completes it
                    // instead of being emitted.
                    if (v == null) {
                        actual.onComplete()
                        return true
                    actual.onNext(v)
                    emitted++
                    continue
                val d = try {
                    cancelled.getAsBoolean()
                } catch (ex: Throwable) {
                    com.bumptech.glide.c_2.K(ex)
                    true
                if (d) {
                    return true
                if (queue.isEmpty()) {
                    actual.onComplete()
                    return true
                current = requestCounter.get()
                // Only when no new requests arrived is the emitted count subtracted atomically.
                // For example, a counter of 3 with 3 emitted drops to 0 and returns false, while a
                // counter raised to 5 meanwhile keeps the loop emitting.
                if (current == emitted) {
                    current = requestCounter.addAndGet(-(emitted and Long.MAX_VALUE))
                    if ((current and Long.MAX_VALUE) == 0L) {
                        return false
                    emitted = current and Long.MIN_VALUE
        fun updateSlot(changeList: K_2, offset: Int, value: Any?) {
            changeList.e[changeList.f - changeList.a[changeList.b - 1].b + offset] = value
        fun updateTwoSlots(changeList: K_2, offset1: Int, value1: Any?, offset2: Int, value2: Any?) {
            val base = changeList.f - changeList.a[changeList.b - 1].b
            changeList.e[base + offset1] = value1
            changeList.e[base + offset2] = value2
        fun showTemplateError(resId: Int, composable: j_2): String {
            composable as n_2
            composable.k(AndroidCompositionLocals_androidKt.a)
            return (composable.k(AndroidCompositionLocals_androidKt.b) as android.content.Context)
                .resources.getString(resId)
            val defaultValue = PackedOffset.defaultValue
        fun whenLaidOut(view: View, action: IdGetter) {
                                            child.post(CompoundDrawableTint(child, index, colorFilter))
        fun E_2.createCallbacks(
            homeModel: d_2,
            alternateCall: PathClickListener,
            onRemovalUndid: PathClickListener,
            onMovedToTrash: PathClickListener
        ): BroadcastServiceFragment {
            // Argument order differs from the parameter order: onMovedToTrash is passed before
            // onRemovalUndid.
            return BroadcastServiceFragment(homeModel, alternateCall, onMovedToTrash, onRemovalUndid)
            callHandler: PathClickListener
                    me.saket.inboxrecyclerview.e_2(this, callHandler)
        fun Navigator.setItemTransition(
            this.navigate(itemId, null, NavigationOptions(false, false, -1, false, false, de.br.radio.R.anim.nav_default_enter_anim, de.br.radio.R.anim.nav_default_exit_anim, de.br.radio.R.anim.nav_default_enter_anim, de.br.radio.R.anim.nav_default_exit_anim))
        var composeIconsCache: f_2? = null
        }
            }
        }
        }
        }
        }
        }
        }
        }
        }
        }

        }


        fun lazyNone(initializer: PathClickListener): kotlin.Lazy<Any?> {
        }
    }

}

