/*
 * Runs a subclass-supplied GraphQL query on the IO dispatcher, one at a time, and publishes
 * loading, success and error states to the subclass's liveData. Subclasses supply the query, the
 * data to show while loading or after a failure, and the rule for when refresh runs again. They
 * cancel scope's children to drop a stale result.
 */
package de.br.radio.data.interactor

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.api.gateway.BRRadioGraphQlGateway
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The main class that handles queries execution through gateways and encapsulates all the logic behind.
 */
abstract class GraphQlInteractor(val gateway: GatewayApi) {
    /**
     * Keeps the last launched job even after it completes or is cancelled, so executeQuery tests
     * isActive rather than null.
     */
    var job: Job? = null
    /**
     * SupervisorJob keeps the scope usable after a child fails or is cancelled through
     * cancelChildren.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Cached data and the query are taken on the calling thread before the launch. While a job is
     * active, another call does nothing and the query it built is discarded.
     */
    fun executeQuery() {
        val liveData = this.liveData
        val cachedData = getCachedData()
        val query = getQuery()
        if (job == null || job?.isActive != true) {
            job = scope.launch {
                liveData.postValue(Resource(Status.LOADING, cachedData, null))
                try {
                    val response = (gateway as BRRadioGraphQlGateway).execute(query)
                    // Once the job is cancelled, isActive is false and nothing is posted; a
                    // CancellationException thrown by execute is caught below and likewise posts
                    // nothing.
                    if (isActive) liveData.postValue(Resource(Status.SUCCESS, response, null))
                } catch (e: Exception) {
                    if (isActive) liveData.postValue(Resource(Status.ERROR, cachedData, e))
                }
            }
        }
    }

    fun refresh() {
        // Always re-runs after a failure, whatever shouldRefetch returns.
        if (liveData.value?.status == Status.ERROR || shouldRefetch()) {
            executeQuery()
        }
    }

    abstract fun getCachedData(): Operation.Data?
    abstract val liveData: MutableLiveData<Resource<Operation.Data>>
    abstract fun getQuery(): Query<*, *, *>
    abstract fun shouldRefetch(): Boolean
}
