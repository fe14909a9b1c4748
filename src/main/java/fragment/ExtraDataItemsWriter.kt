package fragment

import response.ItemWriter

object ExtraDataItemsWriter : (List<BroadcastEvent.Item>?, ItemWriter) -> Unit {
  override operator fun invoke(value: List<BroadcastEvent.Item>?, listItemWriter: ItemWriter) {
    // A null list writes nothing; each item is serialised through its own marshaller.
    value?.forEach { value ->
      listItemWriter.writeObject(value.marshaller())
    }
  }
}
