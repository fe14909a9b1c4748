package tracking

/** The page tracker under the name this package's callers use. */
typealias PageTracker = tracker.PageTracker
