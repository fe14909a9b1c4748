package de.br.radio.binding

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import de.br.radio.R
import de.br.radio.ui.common.views.ExpandableTextView
import de.br.radio.ui.common.views.HangingIndentSpan
import kotlin.math.ceil

/**
 * Helper to hanging-indent a long text beside a [card].
 * This needs the margins/paddings/sizes of both elements ([card] & [textView]).
 *
 * It uses [SpannableString] stuff like [HangingIndentSpan] to lay it out.
 */
internal class HeaderSplitLayout(
    private val card: View,
    private val textView: ExpandableTextView,
    private val rootView: View,
    private val params: ConstraintLayout.LayoutParams,
    private val htmlText: Spanned
) : () -> Any {

    override fun invoke(): Any {
        val cardHeight = this@HeaderSplitLayout.card.height * 1.0
        val cardWidth = this@HeaderSplitLayout.card.width
        val textSize = this@HeaderSplitLayout.textView.paint.textSize
        val lineHeight = this@HeaderSplitLayout.textView.lineSpacingExtra + textSize
        val indentmargin =
            this@HeaderSplitLayout.rootView.resources.getDimensionPixelSize(R.dimen.brr_space_08dp)
        val indentlines = (indentmargin / 2.0f).toInt()

        // reset and re-init margin
        val layoutParams =
            this@HeaderSplitLayout.card.layoutParams as? ViewGroup.MarginLayoutParams
        (this@HeaderSplitLayout.params).leftMargin =
            (layoutParams?.leftMargin ?: 0) + cardWidth + indentlines

        this@HeaderSplitLayout.textView.layoutParams =
            this@HeaderSplitLayout.params
        this@HeaderSplitLayout.textView.text = (htmlText)

        // make sure card has a height/width
        if (cardHeight > 0 && cardWidth > 0 && lineHeight > 0) {
            // prepare SpannableString with a HangingIndentSpan for the lines beside the card
            val spannableString = SpannableString(htmlText)
            // Index of the last line beside the card. For example, a 100px card with 40px lines
            // gives ceil(2.5) - 1 = 2.
            val firstTwoLines = ceil(cardHeight / lineHeight.toDouble())
                .toInt() - 1
            var firstCutLineCount = spannableString.length
            // getLineEnd throws when the layout is not built yet or the index exceeds the line
            // count; the span then covers the whole text.
            try {
                firstCutLineCount =
                    this@HeaderSplitLayout.textView.layout.getLineEnd(firstTwoLines)
            } catch (e: Exception) {
                // keep the full text length
            }

            spannableString.setSpan(
                HangingIndentSpan(
                    firstTwoLines, cardWidth + indentlines
                ), 0, firstCutLineCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // set spannableString to text view
            this@HeaderSplitLayout.textView.text = (spannableString)

            // reset margin to indentMargin, doesn't affect Spans
            this@HeaderSplitLayout.params.leftMargin = indentmargin
            this@HeaderSplitLayout.textView.layoutParams =
                this@HeaderSplitLayout.params
        }

        return Unit
    }
}
