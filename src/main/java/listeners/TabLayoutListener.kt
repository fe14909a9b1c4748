package listeners

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Accessibility delegate for a view placed below the station tabs (the program day chips): screen
 * readers reach it right after [tabLayout] instead of in layout order.
 */
class TabLayoutListener(private val tabLayout: View?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        tabLayout?.let { info.setTraversalAfter(it) }
    }
}
