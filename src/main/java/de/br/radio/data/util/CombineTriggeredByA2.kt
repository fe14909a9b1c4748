/*
 * Called with each new value of the first input. It pairs that value with liveDataB's current
 * value, passes both to transform and sets the result on mediatorLiveData.
 */
package de.br.radio.data.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class CombineTriggeredByA2<T, K, R>(
        val mediatorLiveData: MediatorLiveData<in R>,
        val transform: (T?, K?) -> R?,
        val liveDataB: LiveData<K>
) : (T) -> Unit {

    override fun invoke(a: T) {
        // setValue must run on the main thread, and a liveDataB that was never set gives transform
        // null.
        mediatorLiveData.setValue(transform.invoke(a, liveDataB.value))
    }

}
