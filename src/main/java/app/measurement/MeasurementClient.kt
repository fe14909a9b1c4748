/*
 * Exposes the platform attribution-measurement service as suspend functions. The status and
 * registration calls pass the service a direct executor and a receiver tied to the suspended
 * coroutine, so the service's result or error resumes the caller. The three request-object methods
 * never reach the service and only run a compat check inside their suspension.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import compat.MeasurementCompat
import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) {
    /**
     * Assigning the platform lookup to a non-null property makes construction throw if the service
     * is unavailable.
     */
    val measurementManager: MeasurementManager =
        context.getSystemService(MeasurementManager::class.java)

    /**
     * Runnable::run resumes the coroutine on whichever thread delivers the callback; a reported
     * error is rethrown here.
     */
    suspend fun fetchApiStatus(): Int = suspendCancellableCoroutine { cont ->
        measurementManager.getMeasurementApiStatus(
            Runnable::run,
            cont.asOutcomeReceiver()
        )
    }

    suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
        // The result value is discarded, so this only waits for completion or rethrows the
        // service's error.
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerSource(
                uri,
                inputEvent,
                Runnable::run,
                cont.asOutcomeReceiver()
            )
        }
    }

    suspend fun registerTrigger(uri: Uri) {
        suspendCancellableCoroutine<Any> { cont ->
            measurementManager.registerTrigger(
                uri,
                Runnable::run,
                cont.asOutcomeReceiver()
            )
        }
    }

    suspend fun deleteRegistrations(request: DeletionRequest): Unit =
        suspendCancellableCoroutine {
            // Does not return
            MeasurementCompat.checkDeletionSupported()
        }

    suspend fun registerWebSource(request: WebSourceRequest): Unit =
        suspendCancellableCoroutine {
            // Does not return
            MeasurementCompat.checkWebSourceSupported()
        }

    suspend fun registerWebTrigger(request: WebTriggerRequest): Unit =
        suspendCancellableCoroutine {
            // Does not return
            MeasurementCompat.checkWebTriggerSupported()
        }
}
