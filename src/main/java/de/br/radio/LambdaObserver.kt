/*
 * Adapts a Kotlin lambda to a LiveData Observer, forwarding each value to it.
 */
package de.br.radio

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(
    val kind: Int,
    val f: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        f.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return f
    }

    /**
     * Equality follows the wrapped lambda, so a separately built wrapper around the same function
     * still matches in removeObserver.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && f == other.functionDelegate

    override fun hashCode(): Int {
        return f.hashCode()
    }

}
