package decoration

/**
 * Span strategy of the auto-fit grid lists: a row whose position matches takes one column, any other
 * row the full width.
 */
abstract class PositionMatcher {

    abstract fun matches(position: Int): Boolean
}
