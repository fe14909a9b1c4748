package strategy

import androidx.recyclerview.widget.GridLayoutManager
import decoration.PositionMatcher

/**
 * Span sizes from the list's PositionMatcher: a matching row takes one column, any other row all
 * columns of the layout manager.
 */
class StrategySpanLookup(
    private val strategy: PositionMatcher,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (strategy.matches(position)) 1 else layoutManager.spanCount
}
