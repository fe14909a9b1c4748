/*
 * Renders a contact label's HTML text into one TextView with clickable links, taking both the link
 * color and the text from the label. It rebinds whenever the label variable is set or everything
 * is invalidated.
 */
package app.binding

import android.os.Build
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import de.br.radio.ui.station.children.contact.ContactLabel

/**
 * Binds one ContactLabel to a single TextView; nothing is observed, so onFieldChange() always returns false.
 */
class ContactTextBinding private constructor(root: View, bindings: Array<Any>) : ContactBinding3(root, 0, null) {
    val contactText: TextView = bindings[0] as TextView

    // Dirty bits: 1 = contactLabel, 2 = full rebind.
    var dirtyFlags: Long = -1L

    init {
        contactText.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * mapBindings is asked for one view, which the primary constructor takes as contactText.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 1, null, null))

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any pending label bit, which does no harm because
            // mask 3 in executeBindings treats both bits alike.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) return true
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Only variable id 12 is accepted; it marks bit 1 and schedules a rebind, and any other id
        // returns false.
        if (12 == variableId) {
            mLabel = variable as ContactLabel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(12)
            requestRebind()
            return true
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    @Suppress("DEPRECATION")
    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            // Flags are read and cleared under the lock, so a concurrent setVariable either lands
            // in this pass or schedules the next one.
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val label = mLabel
        val bindFlags = flags and 3L
        var id: Int? = null
        val text: String?
        val color: Int
        if (bindFlags != 0L) {
            if (label != null) {
                id = label.iconRes
                text = label.text
            } else {
                text = null
            }
            // The link color is label.iconRes unboxed; a null label leaves id null, and safeUnbox
            // yields 0.
            color = ViewDataBinding.safeUnbox(id)
        } else {
            text = null
            color = 0
        }
        if (bindFlags != 0L) {
            contactText.setLinkTextColor(color)
            val view = contactText
            // A null text leaves the view's previous text and movement method as they were.
            if (text != null) {
                // API 24+ uses fromHtml with flags 0; older versions use the
                // single-argument fromHtml.
                view.text = if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(text, 0) else Html.fromHtml(text)
                // Without LinkMovementMethod, the anchors rendered by fromHtml would show but not
                // respond to taps.
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
