/*
 * Called with each new value of the second of three inputs. It combines that value with the
 * current values of liveDataA and liveDataC through transform and sets the result on
 * mediatorLiveData.
 */
package de.br.radio.data.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

internal class CombineTriggeredByB3<T, K, U, R>(
        val mediatorLiveData: MediatorLiveData<in R>,
        val transform: (T?, K?, U?) -> R?,
        val liveDataA: LiveData<T>,
        val liveDataC: LiveData<U>,
) : (K) -> Unit {

    override fun invoke(b: K) {
        // Inputs that were never set reach transform as null, and setValue must run on the main
        // thread.
        mediatorLiveData.setValue(transform.invoke(liveDataA.value, b, liveDataC.value))
    }

}
