package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view clear of the system bars for screens drawn edge to edge. Kind 22 (the intro's next
 * button container) takes the right inset, where the navigation bar sits in landscape; kind 23
 * (the intro's button bar) takes the bottom inset. Any other kind takes both. The initial padding
 * is kept and the insets are passed on unchanged.
 */
class WindowInsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {

    private var initial: IntArray? = null

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val start = initial ?: intArrayOf(v.paddingRight, v.paddingBottom).also { initial = it }
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val right = if (kind == 23) start[0] else start[0] + bars.right
        val bottom = if (kind == 22) start[1] else start[1] + bars.bottom
        v.setPadding(v.paddingLeft, v.paddingTop, right, bottom)
        return insets
    }
}
