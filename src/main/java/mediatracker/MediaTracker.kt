package mediatracker

/** The player's media-event receiver is the app's analytics tracker. */
typealias MediaTracker = app.analytics.AnalyticsTracker
