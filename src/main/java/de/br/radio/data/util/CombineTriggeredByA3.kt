/*
 * Called with each new value of the first of three inputs. It passes that value plus the current
 * values of liveDataB and liveDataC to transform and sets the result on mediatorLiveData.
 */
package de.br.radio.data.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class CombineTriggeredByA3<T, K, U, R>(
        val mediatorLiveData: MediatorLiveData<in R>,
        val transform: (T?, K?, U?) -> R?,
        val liveDataB: LiveData<K>,
        val liveDataC: LiveData<U>,
) : (T) -> Unit {

    override fun invoke(a: T) {
        // Inputs that were never set reach transform as null, and setValue must run on the main
        // thread.
        mediatorLiveData.setValue(transform.invoke(a, liveDataB.value, liveDataC.value))
    }

}
