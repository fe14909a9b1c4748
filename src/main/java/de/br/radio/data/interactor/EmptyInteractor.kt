/*
 * Acts as a placeholder GraphQL interactor that runs a tracking-config query but never supplies
 * cached data and never asks for a refetch.
 */
package de.br.radio.data.interactor

import androidx.lifecycle.MutableLiveData

import com.apollographql.apollo.api.Operation

import de.br.radio.data.api.Resource

import de.br.radio.data.api.gateway.GatewayApi
import de.br.radio.data.graphql.queries.TrackingConfigQuery

class EmptyInteractor(gateway: GatewayApi) : GraphQlInteractor(gateway) {

    /**
     * Starts with no value, so observers see nothing until the base class posts a result.
     */
    override val liveData = MutableLiveData<Resource<Operation.Data>>()

    private val query = TrackingConfigQuery()

    override fun getQuery() = query

    override fun getCachedData(): Operation.Data? = null

    override fun shouldRefetch() = false

}
