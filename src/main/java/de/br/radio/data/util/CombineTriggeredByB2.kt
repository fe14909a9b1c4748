/*
 * Called with each new value of the second input. It pairs liveDataA's current value with that
 * value through transform and sets the result on mediatorLiveData.
 */
package de.br.radio.data.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class CombineTriggeredByB2<T, K, R>(
        val mediatorLiveData: MediatorLiveData<in R>,
        val transform: (T?, K?) -> R?,
        val liveDataA: LiveData<T>
) : (K) -> Unit {

    override fun invoke(b: K) {
        // setValue must run on the main thread, and an unset liveDataA gives transform null.
        mediatorLiveData.setValue(transform.invoke(liveDataA.value, b))
    }

}
