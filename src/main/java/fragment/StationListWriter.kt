/*
 * Writes each Livestream of a nullable list as one object item through FragmentMarshaller; a null
 * list writes no items.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

internal val StationListWriter: ((List<Livestream>?, ListItemWriter) -> Unit) = { value, listItemWriter ->
  value?.forEach { value ->
    listItemWriter.writeObject(FragmentMarshaller(value, 26))
  }
}
