/*
 * Shared FetchStrategyHolder preset to Apollo's NETWORK_ONLY HTTP cache strategy.
 */
package cache2

import com.apollographql.apollo.api.cache.http.HttpCachePolicy.FetchStrategy

object CachePolicies {
    @JvmField
    val networkOnlyPolicy = FetchStrategyHolder(FetchStrategy.NETWORK_ONLY)
}
