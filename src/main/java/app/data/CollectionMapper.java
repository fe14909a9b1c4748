/*
 * Adds a method that maps a collection to a set, using cache headers, on top of field mapping.
 */
package app.data;

import app.headers.CacheHeaders;

import java.util.Collection;
import java.util.Set;

public interface CollectionMapper extends FieldMapper {
  Set mapCollection(Collection collection, CacheHeaders headers);
}
