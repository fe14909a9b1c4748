/*
 * Binds one selectable item of a widget configuration list. A StationItem (the size config)
 * supplies the title, icon and click target. An observable WidgetConfigItem (the style config)
 * decides, through its selectedId, whether this item is the selected one. Setting the size config
 * marks bit 1. Setting the style config registers it as observable field 0 and marks bit 0, and
 * its later changes return through onFieldChange. executeBindings clears the bits under the lock
 * and writes only the views whose inputs changed.
 */
package app.binding

import adapters.TextBindingAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import de.br.radio.binding.setImageResourceId
import de.br.radio.widget.config.StationItem
import de.br.radio.widget.config.WidgetConfigItem

class ConfigItemBinding private constructor(root: View, bindings: Array<Any?>) : ImageTitleBindingBase(null, root,
        bindings[3] as ImageView,
        bindings[1] as ImageView,
        bindings[2] as TextView
) {
    /**
     * The handler is created on the first bind that has a size config and reused afterwards; only
     * its target is replaced.
     */
    @JvmField
    var clickHandler: ClickHandler? = null
    // bit 0: config, bit 1: size config, bit 2: everything
    @JvmField
    var mDirtyFlags = -1L
    @JvmField
    val cardView: CardView

    /**
     * Maps 4 tagged views, with no extra id table.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 4, null, null))

    init {
        leftIcon.setTag(null)
        rightIcon.setTag(null)
        cardView = bindings[0] as CardView
        cardView.setTag(null)
        titleView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * updateRegistration attaches to the observable, so its property changes reach onFieldChange
     * as local field 0.
     */
    fun setConfig(config: WidgetConfigItem?) {
        updateRegistration(0, config)
        this.mStyleConfig = config
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(16)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val sizeConfig_0 = mSizeConfig
        val styleConfig_0 = mStyleConfig
        val itemFlags = dirtyFlags and 7L
        var selectedIdListener: ClickHandler? = null
        var context3Id: Any? = null
        val context3Title: String?
        val context3IconResId: Int
        val selectedVisibility: Int
        if (itemFlags != 0L) {
            // Title, icon and click target depend only on the size config, so they are read only
            // when bit 1 or the full-rebind bit is set.
            if ((dirtyFlags and 6L) != 0L) {
                val iconResId: Int?
                if (sizeConfig_0 != null) {
                    context3Title = sizeConfig_0.title
                    selectedIdListener = clickHandler
                    if (selectedIdListener == null) {
                        selectedIdListener = ClickHandler(9)
                        clickHandler = selectedIdListener
                    }
                    // Reassigning the target keeps the single handler pointed at the current size
                    // config.
                    selectedIdListener.target = sizeConfig_0
                    iconResId = sizeConfig_0.iconResId
                } else {
                    iconResId = null
                    context3Title = null
                    selectedIdListener = null
                }
                // A null icon id unboxes to 0.
                context3IconResId = ViewDataBinding.safeUnbox(iconResId)
            } else {
                context3Title = null
                selectedIdListener = null
                context3IconResId = 0
            }
            // Without a size config the id compared below stays null.
            if (sizeConfig_0 != null) {
                context3Id = sizeConfig_0.id
            }
            // Example: selectedId "a" with item id "a" gives VISIBLE. A null style config gives
            // false and so GONE.
            val isSelected = if (styleConfig_0 != null) styleConfig_0.selectedId == context3Id else false
            if (itemFlags != 0L) {
                // Bits 16 and 8 exist only in the local copy and record the selection branch.
                dirtyFlags = dirtyFlags or if (isSelected) 16L else 8L
            }
            selectedVisibility = if (isSelected) View.VISIBLE else View.GONE
        } else {
            context3Title = null
            context3IconResId = 0
            selectedVisibility = 0
        }
        // The selection marker updates on any change, including a style-only change (dirty = 1),
        // which skips the block below.
        if ((dirtyFlags and 7L) != 0L) {
            leftIcon.visibility = selectedVisibility
        }
        if ((dirtyFlags and 6L) != 0L) {
            setImageResourceId(rightIcon, context3IconResId)
            // With no size config the listener is null, so null is passed to setOnClickListener.
            cardView.setOnClickListener(selectedIdListener)
            TextBindingAdapter.setText(titleView, context3Title)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Only local field 0 with field id 0 marks the style config dirty; everything else returns
     * false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Variable 12 stores the size config directly, without an observable registration. Variable 16
     * goes through setConfig instead.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (12 == variableId) {
            mSizeConfig = variable as StationItem?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            notifyPropertyChanged(12)
            requestRebind()
        } else {
            if (16 != variableId) {
                return false
            }
            setConfig(variable as WidgetConfigItem?)
        }
        return true
    }
}
