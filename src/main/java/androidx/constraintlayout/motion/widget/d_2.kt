/*
 * Stateless static helpers kept in a companion object, so each can be called without an instance;
 * none keeps state and none needs a call order. They fall into a few groups: getting a ViewModel
 * from a factory, reading the ViewModel store, factory and creation extras of a fragment's host
 * activity, packing and masking integer flag bits, small integer and float arithmetic, joining
 * strings through StringBuilder, and handing results or errors on to a sink or observer.
 */
package androidx.constraintlayout.motion.widget

import androidx.fragment.app.Fragment
import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import buffer.ItemHandle
import com.google.android.gms.internal.cast.zztc
import io.reactivex.internal.util.AtomicThrowable
import java.util.ArrayList
import output.ResultSink
import reactive.ErrorObserver
import reflection.ActionLauncher
import viewmodel.CreationCallback

abstract class d_2 {
    companion object {
        @JvmStatic
        fun a(factory: ViewModelProvider.Factory, kClass: kotlin.jvm.internal.d_2, creationCallback: CreationCallback): ViewModel =
            factory.c(ActionLauncher.resolve(kClass), creationCallback)

        @JvmStatic
        fun b(owner: K_2) {}

        @JvmStatic
        fun c(owner: K_2) {}

        @JvmStatic
        fun d(sink: ResultSink, item: ItemHandle, size: Int) {
            sink.writeData(item, size, 0)
        }

        /**
         * 0x80 is always set, whatever the inputs, so the result is never zero; for example e(1,
         * 2, 4, 8) gives 1|2|4|0x80|8 = 0x8F = 143.
         */
        @JvmStatic
        fun e(first: Int, second: Int, third: Int, fourth: Int): Int =
            first or second or third or 0x80 or fourth

        /**
         * 0x180 keeps bits 7 and 8, so the 0x80 bit forced in by e survives here; for example
         * 0x1C3 gives 0x180.
         */
        @JvmStatic
        fun f(flags: Int): Int = flags and 0x180

        /**
         * The result is either 0 or 64, depending only on bit 6.
         */
        @JvmStatic
        fun g(flags: Int): Int = flags and 64

        // True when the low three bits equal 4, or equal 3 while allowThree is set
        @JvmStatic
        fun h(value: Int, allowThree: Boolean): Boolean {
            // For example, value 11 gives low bits 3, so the result is true only when allowThree
            // is set, while value 12 gives 4 and is always true.
            val lowBits = value and 7
            return lowBits == 4 || (allowThree && lowBits == 3)
        }

        /**
         * A linear remap; for example value 5, offset 2, scale 3, base 1 gives (5 - 2) * 3 + 1 =
         * 10.
         */
        @JvmStatic
        fun i(value: Float, offset: Float, scale: Float, base: Float): Float =
            (value - offset) * scale + base

        @JvmStatic
        fun j(value: Int, first: Int, second: Int): Int =
            zztc.zzx(value) + first + second

        /**
         * Multiplying before dividing keeps precision, but the product wraps on Int overflow;
         * division truncates toward zero, so k(7, 3, 2, 1) = 21 / 2 + 1 = 11, and divisor 0 throws
         * ArithmeticException.
         */
        @JvmStatic
        fun k(value: Int, multiplier: Int, divisor: Int, offset: Int): Int =
            value * multiplier / divisor + offset

        // Compares both values as unsigned longs
        @JvmStatic
        fun l(first: Long, second: Long): Int {
            // Flipping the sign bit maps unsigned order onto signed order: -1 becomes
            // Long.MAX_VALUE and 1 becomes Long.MIN_VALUE + 1, so -1 sorts above 1 and l(-1, 1) is
            // positive.
            val signBit: Long = Long.MIN_VALUE
            return (first xor signBit).compareTo(second xor signBit)
        }

        /**
         * This and the next two helpers read from the host activity, not the fragment, so the
         * values are shared with the activity; requireActivity throws IllegalStateException when
         * the fragment is not attached.
         */
        @JvmStatic
        fun m(fragment: Fragment, name: String): CreationExtras =
            fragment.requireActivity().defaultViewModelCreationExtras

        @JvmStatic
        fun n(fragment: Fragment, name: String): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory

        @JvmStatic
        fun o(fragment: Fragment, name: String): ViewModelStore =
            fragment.requireActivity().viewModelStore

        /**
         * next() advances the iterator by one element and throws NoSuchElementException on an
         * empty one; the exception is returned, not thrown, so the caller must throw it.
         */
        @JvmStatic
        fun p(iterator: Iterator<Any>): ClassCastException {
            iterator.next()::class.java
            return ClassCastException()
        }

        /**
         * offset counts back from the end: 1 gives the last element and size gives the first; 0 or
         * anything above size throws IndexOutOfBoundsException.
         */
        @JvmStatic
        fun q(offset: Int, list: ArrayList<*>): Any? =
            list[list.size - offset]

        /**
         * The prefix comes first, so r(5, "id=") gives "id=5".
         */
        @JvmStatic
        fun r(value: Int, prefix: String): String =
            StringBuilder(prefix).append(value).toString()

        /**
         * The fragment is appended through its toString.
         */
        @JvmStatic
        fun s(prefix: String, fragment: Fragment, suffix: String): String =
            StringBuilder(prefix).append(fragment).append(suffix).toString()

        @JvmStatic
        fun t(prefix: String, suffix: String): String =
            StringBuilder(prefix).append(suffix).toString()

        @JvmStatic
        fun u(first: String, second: String, third: String, fourth: String, fifth: String): String =
            StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

        @JvmStatic
        fun v(source: Q0.n_2, resultSink: ResultSink) {
            resultSink.deliver(androidx.media3.common.b_2(source))
        }

        @JvmStatic
        fun w(throwable: AtomicThrowable, errors: AtomicThrowable, errorObserver: ErrorObserver) {
            throwable::class.java
            errorObserver.onError(io.reactivex.internal.util.b_2.b(errors))
        }

        @JvmStatic
        fun x(value: Int, first: Int, second: Int, third: Int): Int =
            androidx.datastore.preferences.protobuf.n_2.C0(value) + first + second + third
    }
}
