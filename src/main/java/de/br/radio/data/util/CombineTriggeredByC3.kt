/*
 * Called with each new value of the third input. It combines liveDataA's and liveDataB's current
 * values with that value through transform and sets the result on mediatorLiveData.
 */
package de.br.radio.data.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class CombineTriggeredByC3<T, K, U, R>(
        val mediatorLiveData: MediatorLiveData<in R>,
        val transform:   (T?, K?, U?) -> R?,
    val liveDataA: LiveData<T>,
    val liveDataB: LiveData<K>,
) : (U) -> Unit {

    override fun invoke(c: U) {
        // setValue must run on the main thread, and inputs that were never set arrive as null.
        mediatorLiveData.setValue(transform.invoke(liveDataA.value, liveDataB.value, c))
    }

}
