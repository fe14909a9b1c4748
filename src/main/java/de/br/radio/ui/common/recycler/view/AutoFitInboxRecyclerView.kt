/*
 * Applies the same width-driven column logic as the plain grid view, but on top of
 * InboxRecyclerView. XML attributes give the column width and an optional cap, and onMeasure turns
 * the measured width into a span count limited by that cap. The WrapContentGridLayoutManager is
 * installed only inside the attribute branch, so a view built in code keeps whatever layout
 * manager it is given. onMeasure's safe cast then skips the span count for any non-grid manager.
 */
package de.br.radio.ui.common.recycler.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import de.br.radio.R
import de.br.radio.ui.common.recycler.layout.WrapContentGridLayoutManager
import kotlin.math.max
import kotlin.math.min
import me.saket.inboxrecyclerview.InboxRecyclerView
import decoration.PositionMatcher
import strategy.StrategySpanLookup

open class AutoFitInboxRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InboxRecyclerView(context, attrs) {
    private var columnCount = 0
    private var lastColumnCount = -1
    private var columnWidth = 0
    private var maxColumnCount: Int? = null

    init {
        if (attrs != null) {
            // This reads the same styleable as AutoFitGridRecyclerView, so both views accept the
            // same attributes.
            val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFitGridRecyclerView)
            // A missing width attribute yields -1, which onMeasure clamps to one column.
            columnWidth = attrsArray.getDimensionPixelSize(0, -1)

            if (attrsArray.hasValue(1)) {
                maxColumnCount =
                    attrsArray.getInteger(1, -1)
            }

            attrsArray.recycle()
            setHasFixedSize(true)
            // The layout manager is only set when attributes exist, and onMeasure only sets the
            // span count when it is a GridLayoutManager.
            layoutManager = WrapContentGridLayoutManager(this.context)
        }
    }

    final override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        // Example: 720 px wide with 240 px columns gives 3 columns. While columnWidth is still 0,
        // as when there were no attributes, the result is 1.
        columnCount = if (columnWidth != 0) max(1, measuredWidth / columnWidth).toInt() else 1

        if (maxColumnCount != null) {
            columnCount = min(columnCount, maxColumnCount!!)
        }

        (layoutManager as? GridLayoutManager)?.spanCount = columnCount
        if (lastColumnCount != columnCount) {
            lastColumnCount = columnCount
        }
    }

    /**
     * As in the grid view, only a GridLayoutManager is touched, and here one exists only when
     * attributes were supplied or a caller set one.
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
