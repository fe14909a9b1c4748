/*
 * Drives the play FAB layout from a ListItem model and a LiveData of Station. setVariable and
 * onFieldChange only record dirty bits; executeBindings later turns them into the content view's
 * height and tint and the FAB's icon, tint and visibility. Intermediate bits in the same flags
 * word mark which derived values are needed: 1088 or 544 for the active state, and 0x10 or 8 and
 * 256 or 128 for whether the station color is shown. Active items take the station color; inactive
 * ones get red_secondary and a hidden FAB.
 */
package app.binding

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import app.audio.util.AudioUtils
import androidx.core.content.ContextCompat
import item.ListItem
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.br.radio.R
import de.br.radio.binding.setBackgroundTint
import de.br.radio.binding.setImageResourceId
import de.br.radio.data.util.ProgramUtils
import fragment.Station

/**
 * Binds the play FAB layout: three views plus one LiveData item, registered as local field 0, and
 * a ListItem model.
 */
class FabBinding private constructor(
    root: View,
    bindings: Array<Any>
) : LiveDataItemBinding(root, 1, null) {

    val frame: FrameLayout = bindings[0] as FrameLayout
    val contentView: View = bindings[1] as View
    val fab: FloatingActionButton = bindings[2] as FloatingActionButton

    // Dirty bits: 1 = item, 2 = fabModel, 4 = full rebind.
    var dirtyFlags = -0x1L

    init {
        frame.tag = null
        contentView.tag = null
        fab.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * mapBindings() returns three views, in the order the casts above expect: frame, content view, fab.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 3, null, null))

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) return true
        }
        return false
    }

    fun setFabModel(value: ListItem?) {
        mModel = value
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * Only a whole-value change (field 0) of the LiveData registered as local field 0 marks bit 1;
     * every other notification is ignored.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        `object` as MutableLiveData<*>?
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        when (variableId) {
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val value = variable as MutableLiveData<Station>?
                updateLiveDataRegistration(0, value)
                mLiveData = value
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                notifyPropertyChanged(19)
                requestRebind()
            }
            10 -> setFabModel(variable as ListItem?)
            else -> handled = false
        }
        return handled
    }

    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        val itemData = mLiveData
        val model = mModel

        val modelFlags = flags and 7L
        var heightWeight = 0f
        val audioIcon: Int
        val isActive: Boolean
        if (modelFlags != 0L) {
            // Height and icon are derived only when the model or a full rebind is dirty. A
            // station-only change leaves them at 0, which goes unused because the views they feed
            // are updated under the same mask.
            if (flags and 6L != 0L && model != null) {
                heightWeight = model.heightFactor
                val element = model.element
                audioIcon = if (element != null) AudioUtils.getIconResId(element)
                else R.drawable.ic_play
            } else {
                audioIcon = 0
            }
            isActive = model?.isActive ?: false
            // Active sets 1024 and 64, asking for the fab-hidden check and the station color.
            // Inactive sets 512 and 32, so both are skipped and itemColor stays 0.
            flags = flags or if (isActive) 1088L else 544L
        } else {
            audioIcon = 0
            isActive = false
        }

        var station: Station? = null
        val itemColor: Int
        if (flags and 0x40L != 0L) {
            if (itemData != null) {
                station = itemData.value as Station?
            }
            itemColor = ProgramUtils.getStationColor(station)
        } else {
            itemColor = 0
        }

        // The station color is shown only for an active model whose FAB is not hidden; a null
        // model counts as not hidden.
        var showStationColor = if (flags and 0x400L != 0L) !(model?.isFabHidden ?: false) else false

        val bindFlags = flags and 7L
        val fabTint: Int
        val fabVisibility: Int
        if (bindFlags != 0L) {
            fabTint = if (isActive) itemColor else ContextCompat.getColor(root.context, R.color.red_secondary)
            if (!isActive) {
                showStationColor = false
            }
            flags = flags or if (showStationColor) 0x10L else 8L
            if (flags and 6L != 0L) {
                flags = flags or if (showStationColor) 256L else 128L
            }
            // Example: an active model with isFabHidden false keeps showStationColor true, so the
            // FAB is VISIBLE and tinted with the station color. An inactive model makes it GONE
            // and tints it red_secondary.
            fabVisibility = if (flags and 6L != 0L && !showStationColor) View.GONE else View.VISIBLE
        } else {
            fabTint = 0
            showStationColor = false
            fabVisibility = View.VISIBLE
        }

        // Bit 0x10 re-reads the LiveData value for the color when the station color is shown;
        // otherwise the color computed above is reused.
        val iconColor = if (flags and 0x10L != 0L) {
            ProgramUtils.getStationColor(if (itemData != null) itemData.value as Station? else station)
        } else {
            itemColor
        }
        val backgroundTint = if (bindFlags != 0L) {
            if (showStationColor) iconColor else ContextCompat.getColor(root.context, R.color.red_secondary)
        } else {
            0
        }

        // Model-dependent views are touched only when bit 2 or 4 is dirty, so a station change
        // alone updates only the two tints below.
        if (flags and 6L != 0L) {
            frame.setTag(model)
            setHeightDimension(contentView, heightWeight)
            setImageResourceId(fab, audioIcon)
            fab.visibility = fabVisibility
        }
        if (bindFlags != 0L) {
            contentView.setBackgroundTint(backgroundTint)
            fab.backgroundTintList = ColorStateList.valueOf(fabTint)
        }
    }

    companion object {
        private fun setHeightDimension(view: View, heightWeight: Float) {
            // Height is portrait_player_height times the weight, truncated: 240 px at weight 0.5
            // gives 120. A view without layout params keeps its size.
            val scaleDimension = (view.resources.getDimension(R.dimen.portrait_player_height) * heightWeight).toInt()
            val params = view.layoutParams
            if (params != null) {
                params.height = scaleDimension
                view.layoutParams = params
            }
        }
    }
}
