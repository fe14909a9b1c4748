/*
 * Click-to-toggle row that expands an ExpandableLayout child and keeps an ExpandStateImageView
 * arrow in step. Expanded state survives detach through the HighlightList. On detach the row
 * records its HighlightTeaser there only if it is expanded, and then it collapses itself.
 * refreshExpandedState re-expands the row on attach, or when the state or the item is set.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.br.radio.R
import de.br.radio.ui.station.children.highlight.HighlightList
import de.br.radio.ui.station.children.highlight.HighlightTeaser
import net.cachapa.expandablelayout.ExpandableLayout

class ExpandableConstraintRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): ConstraintLayout(context, attrs) {

    var highlightState: HighlightList? = null
    var highlightItem: HighlightTeaser? = null

    companion object {

        fun toggleExpanded(root: ExpandableConstraintRootLayout) {
            val expandable = root.expandable

            expandable?.let {
                if (it.isExpanded) {
                    it.setExpanded(false, true)
                } else {
                    it.setExpanded(true, true)
                }
            }

            // With no expandable child, the arrow shows collapsed.
            root.dropDown?.expanded = root.expandable?.isExpanded ?: false
        }
    }

    init {
        setOnClickListener { toggleExpanded(this) }
    }

    /*
    Getters
    */
    private val dropDown: ExpandStateImageView? get() = findViewById(R.id.drop_down)
    /**
     * Both children are looked up by id on every access and are null when absent.
     */
    private val expandable: ExpandableLayout? get() = findViewById(R.id.expandable)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshExpandedState()
    }

    override fun onDetachedFromWindow() {
        // Keep the item in the highlight state only while it is expanded
        highlightState?.let { state -> highlightItem?.let { state.items.remove(it) } }
        if (expandable?.isExpanded == true) highlightItem?.let { item -> highlightState?.items?.add(item) }

        // Collapse the drop down without animation
        expandable?.setExpanded(false, false)
        // Collapsing without animation lets a reattached view start collapsed;
        // refreshExpandedState then reopens it if its item was recorded.
        dropDown?.expanded = false
        super.onDetachedFromWindow()
    }

    /*
    Public
    */
    fun refreshExpandedState() {
        // Only expands, never collapses, and does nothing until both the item and the state are
        // set.
        highlightItem?.let { item -> highlightState?.let { state ->
            if (state.items.contains(item)) {
                dropDown?.expanded = true
                expandable?.setExpanded(true, false)
            }
        } }
    }

    /**
     * Either setter may be called first, since the refresh waits for both.
     */
    fun setState(state: HighlightList) { highlightState = state; refreshExpandedState() }
    fun setItem(item: HighlightTeaser) { highlightItem = item; refreshExpandedState() }
}
