/*
 * Adapts a Kotlin function to a LiveData Observer, and bases equality and hashing on the wrapped
 * function. Two adapters around the same function are therefore equal, which lets a lookup by
 * equality, such as removing an observer, match a new adapter to one already registered. The
 * stored kind is never read by onChanged.
 */
package de.br.radio.data.util

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter<T, R> : Observer<T>, FunctionAdapter {
    constructor(kind: Int, function: (T) -> R) {
        this.kind = kind
        this.wrapped = function
    }

    constructor(function: (T) -> R) {
        // The one-argument constructor always stores kind 8.
        this.kind = 8
        this.wrapped = function
    }

    val kind: Int
    val wrapped: Function<*>

    @Suppress("UNCHECKED_CAST")
    open override fun onChanged(value: T) {
        // Every kind, including the 8 set by the one-argument constructor, calls the function with
        // the value.
        (wrapped as (T) -> R).invoke(value)
    }

    open override fun getFunctionDelegate(): Function<*> {
        return wrapped
    }

    /**
     * Matches any Observer that is also a FunctionAdapter with an equal delegate, not only this
     * class; hashCode uses the same function, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && wrapped == other.functionDelegate
    }

    override fun hashCode(): Int {
        return wrapped.hashCode()
    }
}
