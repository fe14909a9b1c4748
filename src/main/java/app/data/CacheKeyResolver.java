/*
 * Contract for turning a field and its variables into a cache key string.
 */
package app.data;

import com.apollographql.apollo.api.s_2;
import com.apollographql.apollo.api.x;

public interface CacheKeyResolver {
    String resolveKey(x field, s_2 variables);
}
