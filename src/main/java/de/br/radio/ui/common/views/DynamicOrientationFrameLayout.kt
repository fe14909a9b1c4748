/*
 * Frame layout that inflates one of four data-bound layouts, chosen by orientation and screen
 * size, and binds model into it. updateLayout runs after inflation, on attach and on configuration
 * change, and inflates again only when a model exists and the chosen id differs from the current
 * one. Setting model either starts the first inflation or rebinds the existing binding. Detach
 * drops the binding so the next attach builds a fresh one.
 */
package de.br.radio.ui.common.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.UiUtils

abstract class DynamicOrientationFrameLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val largeLandscapeId: Int
    abstract val smallLandscapeId: Int
    abstract val largePortraitId: Int
    abstract val smallPortraitId: Int

    /**
     * Id of the layout now inflated; 0 means none.
     */
    private var layoutId = 0
    private var binding: ViewDataBinding? = null

    var model: T? = null
        set(value) {
            field = value
            val binding = binding

            // Without a binding, updateLayout inflates and binds; otherwise only the variable is
            // refreshed.
            if (binding == null) {
                updateLayout()
            } else if (binding != null) {
                binding.setVariable(12, value)
                binding.executePendingBindings()
            }
        }

    fun updateLayout() {

        val context = context

        // Example: landscape on a large screen picks largeLandscapeId; portrait uses
        // largePortraitId only on extra-large screens, so a large portrait screen gets
        // smallPortraitId.
        val layoutId = when {
            UiUtils.isLandscape(context) && UiUtils.isLargeScreen(context) -> largeLandscapeId
            UiUtils.isLandscape(context) && !UiUtils.isLargeScreen(context) -> smallLandscapeId
            UiUtils.isExtraLargeScreen(context) -> largePortraitId
            else -> smallPortraitId
        }

        // Nothing is inflated until a model exists, and an unchanged id keeps the current views.
        if (model != null && this.layoutId != layoutId) {
            this.layoutId = layoutId
            // attachToParent is false, so the root is added by hand after the old children are
            // removed.
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, false)
            removeAllViews()
            addView(binding?.root)

            val binding = binding
            if (binding != null) {
                binding.setVariable(12, model)
                binding.executePendingBindings()
            }
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateLayout()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    final override fun onDetachedFromWindow() {
        // layoutId is reset, so a later updateLayout inflates the chosen layout again.
        layoutId = 0
        binding = null
        super.onDetachedFromWindow()
    }

    final override fun onFinishInflate() {
        super.onFinishInflate()
        updateLayout()
    }
}
