/*
 * Indents the first lines of a paragraph by a fixed width, using the draw callback as a marker for
 * how many lines have been laid out. A getLeadingMargin call advances the count only if
 * drawLeadingMargin ran since the previous call.
 */
package de.br.radio.ui.common.views

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class HangingIndentSpan(
    private val indentLines: Int,
    private val indentWidth: Int
) : LeadingMarginSpan.LeadingMarginSpan2 {

    var lineCount = 0

    private var lineMarked = false

    override fun getLeadingMargin(first: Boolean): Int {
        // The count restarts whenever no line was drawn since the last query
        lineCount = if (lineMarked)
            lineCount + 1
        else
            0
        lineMarked = false
        // Margins go only to lines where first is true; with indentLines 2, counts 0, 1 and 2 get
        // indentWidth and count 3 gets 0.
        return if (first && lineCount <= indentLines)
            indentWidth
        else
            0
    }

    override fun getLeadingMarginLineCount(): Int = indentLines

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout
    ) {
        lineMarked = true
    }
}
