package de.br.radio.data.util

import androidx.lifecycle.Observer
import coil.compose.z_2
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hashCode follow the wrapped function, so two adapters around the same function
 * match.
 */
class FunctionObserverAdapter : Observer<Any?>, FunctionAdapter {
    constructor(kind: Int, function: (Any?) -> Any?) {
        this.kind = kind
        this.wrapped = function
    }

    constructor(function: z_2) {
        this.kind = 8
        this.wrapped = function
    }

    val kind: Int
    val wrapped: Function<*>

    @Suppress("UNCHECKED_CAST")
    open override fun onChanged(value: Any?) {
        // Kinds 0 to 7 are called as (Any?) -> Any?. Any other kind, including the 8 set by the
        // z_2 constructor, is cast to z_2.
        if (kind in 0..7) {
            (wrapped as (Any?) -> Any?).invoke(value)
        } else {
            (wrapped as z_2).invoke(value)
        }
    }

    open override fun getFunctionDelegate(): Function<*> {
        return wrapped
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && wrapped == other.functionDelegate
    }

    override fun hashCode(): Int {
        return wrapped.hashCode()
    }
}
