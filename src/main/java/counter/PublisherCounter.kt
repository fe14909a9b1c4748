package counter

/** The discovery's name for the per-publisher play counter. */
typealias PublisherCounter = publisher.counter.PublisherCounterStore
