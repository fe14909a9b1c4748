/*
 * Gives a skip button an accessibility click action whose spoken label depends on actionIndex.
 * Index 0 labels it as going to the start of the chapter, and any other value as going to the
 * start of the next chapter. Default node info is filled in first, then the labelled action is
 * added, using the stored view's resources for the text.
 */
package de.br.radio.ui.player

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import de.br.radio.R

class SkipButtonAccessibilityDelegate(val view:View, val actionIndex: Int) :
    AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat,
    ) {
        when (actionIndex) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, view.resources.getString(R.string.start_of_chapter)))
            }
            else -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, view.resources.getString(R.string.start_of_next_chapter)))
            }
        }
    }
}
