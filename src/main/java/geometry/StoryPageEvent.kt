package geometry

/** The bounds of a story page's button in root coordinates, as Compose reports them. */
typealias StoryPageEvent = androidx.compose.ui.geometry.Rect
