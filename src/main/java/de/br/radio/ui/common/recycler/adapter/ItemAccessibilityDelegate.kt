/*
 * Reports a row's selected state to accessibility services by asking the adapter whether the
 * position captured at bind time is selectable, after the default node info has been filled in.
 */
package de.br.radio.ui.common.recycler.adapter

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ItemAccessibilityDelegate(
    private val adapter: BindingRecyclerViewAdapter,
    private val position: Int
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        super.onInitializeAccessibilityNodeInfo(host, info)

        info.setSelected(
            adapter.isItemSelectable(
                position = position
            )
        )
    }
}
