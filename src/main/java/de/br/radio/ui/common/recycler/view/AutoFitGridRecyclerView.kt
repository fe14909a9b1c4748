/*
 * A RecyclerView that sets its grid column count from its own measured width. The constructor
 * reads a target column width and an optional maximum from XML attributes, then installs a
 * WrapContentGridLayoutManager. Each onMeasure divides the measured width by that column width,
 * applies the cap, and writes the result into the grid's span count. setSpanSizeStrategy swaps the
 * grid's span size lookup between the default one and a StrategySpanLookup that wraps a
 * PositionMatcher together with the grid.
 */
package de.br.radio.ui.common.recycler.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.br.radio.R
import de.br.radio.ui.common.recycler.layout.WrapContentGridLayoutManager
import kotlin.math.max
import kotlin.math.min
import decoration.PositionMatcher
import strategy.StrategySpanLookup

open class AutoFitGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs) {
    private var columnCount = 0
    private var lastColumnCount = -1
    private var columnWidth = 0
    private var maxColumnCount: Int? = null

    init {
        if (attrs != null) {
            val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFitGridRecyclerView)
            // Index 0 is the column width in pixels. Without it the fallback is -1, not 0, so
            // onMeasure divides by -1, and max(1, ...) turns the negative result into a single
            // column.
            columnWidth = attrsArray.getDimensionPixelSize(0, -1)

            // maxColumnCount stays null unless index 1 is present, so onMeasure applies the cap
            // only when that attribute is set.
            if (attrsArray.hasValue(1)) {
                maxColumnCount =
                    attrsArray.getInteger(1, -1)
            }

            attrsArray.recycle()
        }

        setHasFixedSize(true)
        // The grid layout manager is installed for every construction, since onMeasure casts to
        // GridLayoutManager.
        layoutManager = WrapContentGridLayoutManager(this.context)
    }

    final override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Example: a measured width of 1080 px with 300 px columns gives 1080 / 300 = 3 columns. A
        // width narrower than one column gives 0, which max lifts to 1. A column width of 0 skips
        // the division.
        columnCount = if (columnWidth == 0) 1 else max(1, measuredWidth / columnWidth).toInt()

        if (maxColumnCount != null) {
            // With a cap of 2, the 3 columns above become 2.
            columnCount = min(columnCount, maxColumnCount!!)
        }

        (layoutManager as GridLayoutManager).spanCount = columnCount
        if (lastColumnCount != columnCount) {
            lastColumnCount = columnCount
        }
    }

    /**
     * This has no effect unless the current layout manager is a GridLayoutManager, for example
     * after a caller has replaced it.
     */
    fun setSpanSizeStrategy(spanSizeStrategy: PositionMatcher?) {
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager: GridLayoutManager = layoutManager as GridLayoutManager
            if (spanSizeStrategy == null) {
                /** no span size strategy defined: use default */
                gridLayoutManager.spanSizeLookup =
                    GridLayoutManager.DefaultSpanSizeLookup()
            } else {
                gridLayoutManager.spanSizeLookup =
                    StrategySpanLookup(
                        spanSizeStrategy,
                        gridLayoutManager
                    )
            }
        }
    }
}
