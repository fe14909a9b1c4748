package fragment

import response.ListItemWriter

/**
 * A null livestream list writes nothing; each element uses its marshaller.
 */
internal val StationListWriter: ((List<Livestream>?, ListItemWriter) -> Unit) = { value, listItemWriter ->
  value?.forEach { value ->
    listItemWriter.writeObject(value.marshaller())
  }
}
