/*
 * Writes each Teaser of a nullable list as one object item through FragmentMarshaller; a null list
 * writes nothing.
 */
package fragment

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

internal val HighlightsListWriter: ((List<Teaser>?, ListItemWriter) -> Unit) = { value, listItemWriter ->
  value?.forEach { value ->
    listItemWriter.writeObject(FragmentMarshaller(value, 28))
  }
}
