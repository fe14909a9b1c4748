/*
 * Binds a HighlightTeaserFull item onto a station highlight row: its image, title, summary, time
 * and a click listener on the root LinearLayout. The private constructor takes its views from the
 * array built by mapBindings. The init block clears their tags and calls invalidateAll.
 * executeBindings then pushes item fields to the views whenever bit 0x1 (item set through
 * setVariable) or bit 0x2 (full refresh) is pending.
 */
package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import adapters.TextBindingAdapter
import app.ui.UiUtils
import de.br.radio.ui.common.image.UrlImageView
import de.br.radio.ui.station.children.highlight.HighlightTeaserFull

/**
 * Slot 0 of bindings is the root layout and slots 1–4 are the superclass views, so the count 5
 * passed to mapBindings must cover index 4.
 */
class StationHighlightBinding private constructor(root: View, bindings: Array<kotlin.Any?>) : UrlHighlightBinding(null, root, bindings[2] as UrlImageView, bindings[1] as TextView, bindings[4] as TextView, bindings[3] as TextView) {
    var clickHandler: HighlightClickListener? = null
    /**
     * Starts with every bit set; the invalidateAll in init narrows it to 0x2 straight after
     * construction.
     */
    var mDirtyFlags: Long = -1L

    val rootLayout: LinearLayout

    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 5, null, null))

    init {
        // Each mapped view's tag is reset to null once the bindings array has been built.
        this.imageView.setTag(null)
        rootLayout = bindings[0] as LinearLayout
        this.rootLayout.setTag(null)
        this.titleView.setTag(null)
        this.subtitleView.setTag(null)
        this.timeView.setTag(null)

        this.setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val localItem: HighlightTeaserFull? = item

        var title: String? = null
        var time: String? = null
        var summary: String? = null
        var imageUrlWithWidth: String? = null
        var localClickHandler: HighlightClickListener? = null
        // Zero equals View.VISIBLE, but these defaults are applied only inside the same flag check
        // that recomputes them.
        var imageViewVisibility: Int = 0
        var subtitleViewVisibility: Int = 0
        var timeViewVisibility: Int = 0
        if (dirtyFlags and 0x3L != 0L) {
            var imageUrl: String? = null
            var hasSummary = false
            var hasTime = false

            if (localItem != null) {
                title = localItem.title
                imageUrl = localItem.imageUrl
                // Summary and time are hidden when null or blank, yet their text is still set, so
                // a summary of " " gives a GONE subtitle that holds " ".
                hasSummary = !localItem.summary.isNullOrBlank()
                hasTime = !localItem.time.isNullOrBlank()
                time = localItem.time
                summary = localItem.summary
                val context = root.context
                imageUrlWithWidth = localItem.imageUrl?.let {
                    UiUtils.buildUrl(context, it)
                }
                // the listener is created once and reused for later items
                localClickHandler = clickHandler
                if (localClickHandler == null) {
                    localClickHandler = HighlightClickListener(0)
                    clickHandler = localClickHandler
                }
                // The target is replaced on every bind, so the single reused listener always
                // points at the current item.
                localClickHandler.target = localItem
            }
            subtitleViewVisibility = if (hasSummary) View.VISIBLE else View.GONE
            timeViewVisibility = if (hasTime) View.VISIBLE else View.GONE
            // Only a null imageUrl hides the image; a blank one keeps it visible, and the view
            // receives the UiUtils.buildUrl result, not the raw url.
            imageViewVisibility = if (imageUrl == null) View.GONE else View.VISIBLE
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.imageView.setVisibility(imageViewVisibility)
            this.imageView.url = imageUrlWithWidth
            // With a null item the listener is null, so any earlier listener is removed from the
            // row.
            this.rootLayout.setOnClickListener(localClickHandler)
            TextBindingAdapter.setText(this.titleView, title)
            TextBindingAdapter.setText(this.subtitleView, summary)
            this.subtitleView.setVisibility(subtitleViewVisibility)
            TextBindingAdapter.setText(this.timeView, time)
            this.timeView.setVisibility(timeViewVisibility)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, observable: kotlin.Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: kotlin.Any?): Boolean  {
        var variableSet = true
        // Only variable id 12 is accepted; setting a null item hides the image, subtitle and time
        // views on the next bind.
        if (12 == variableId) {
            item = variable as HighlightTeaserFull?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(12)
            super.requestRebind()
        } else  {
            variableSet = false
        }
        return variableSet
    }
}
