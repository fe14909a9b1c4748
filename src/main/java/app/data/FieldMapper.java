/*
 * Contract for mapping a named field, with cache headers, to a cache record.
 */
package app.data;

import app.headers.CacheHeaders;
import app.cache.CacheRecord;

public interface FieldMapper {
  CacheRecord mapField(String field, CacheHeaders headers);
}
