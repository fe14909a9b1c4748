/*
 * Open holder exposing one Apollo HTTP cache fetch strategy as a field.
 */
package cache2

import com.apollographql.apollo.api.cache.http.HttpCachePolicy.FetchStrategy

open class FetchStrategyHolder constructor(@JvmField val fetchStrategy: FetchStrategy)
