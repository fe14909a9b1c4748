// Stand-in for AppIntro (com.github.appintro, not served): an activity that shows its slide
// fragments in a ViewPager, with skip, next and done buttons and a row of dot indicators.
// Only the members the app calls are here.
package com.github.appintro

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Subclasses must supply layoutId here, whereas the public AppIntro class provides a default intro
 * layout of its own.
 */
abstract class AppIntro : AppCompatActivity() {

    /** The layout must hold view_pager, skip, next, done and indicator_container. */
    protected abstract val layoutId: Int

    private val slides = ArrayList<Fragment>()
    private var pager: ViewPager? = null
    private var selectedColor = 0xFFFFFFFF.toInt()
    private var unselectedColor = 0x80FFFFFF.toInt()

    var isIndicatorEnabled: Boolean = true
        set(value) {
            field = value
            updateIndicator()
        }

    private val adapter by lazy {
        object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = slides[position]
            override fun getCount(): Int = slides.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        val pager = findViewById<ViewPager>(R.id.view_pager)
        this.pager = pager
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            private var last = 0
            override fun onPageSelected(position: Int) {
                val old = slides.getOrNull(last)
                last = position
                onSlideChanged(old, slides.getOrNull(position))
                this@AppIntro.onPageSelected(position)
                updateButtons()
                updateIndicator()
            }
        })
        optionalView<View>(R.id.skip)?.setOnClickListener { onSkipPressed(currentSlide()) }
        optionalView<View>(R.id.back)?.setOnClickListener { pager.currentItem = pager.currentItem - 1 }
        optionalView<View>(R.id.next)?.setOnClickListener { pager.currentItem = pager.currentItem + 1 }
        optionalView<View>(R.id.done)?.setOnClickListener { onDonePressed(currentSlide()) }
        updateButtons()
        updateIndicator()
    }

    /** Non-null, as in AppIntro: a missing view is a layout error. */
    override fun <T : View> findViewById(@IdRes id: Int): T =
        delegate.findViewById<T>(id) ?: throw IllegalArgumentException("No view with id $id in the intro layout")

    /** Lookup for the optional views of the layout. */
    private fun <T : View> optionalView(id: Int): T? = delegate.findViewById<T>(id)

    fun addSlide(fragment: Fragment) {
        slides.add(fragment)
        adapter.notifyDataSetChanged()
        updateButtons()
        updateIndicator()
    }

    fun showStatusBar(show: Boolean) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (show) {
            controller.show(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.statusBars())
        }
    }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    fun setStatusBarColorRes(@ColorRes color: Int) {
        setStatusBarColor(ContextCompat.getColor(this, color))
    }

    fun setIndicatorColor(selectedIndicatorColor: Int, unselectedIndicatorColor: Int) {
        selectedColor = selectedIndicatorColor
        unselectedColor = unselectedIndicatorColor
        updateIndicator()
    }

    protected open fun onSkipPressed(currentFragment: Fragment?) {}

    protected open fun onDonePressed(currentFragment: Fragment?) {}

    protected open fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {}

    protected open fun onPageSelected(position: Int) {}

    private fun currentSlide(): Fragment? = pager?.let { slides.getOrNull(it.currentItem) }

    private fun updateButtons() {
        val position = pager?.currentItem ?: return
        val last = position >= slides.size - 1
        optionalView<View>(R.id.next)?.visibility = if (last) View.GONE else View.VISIBLE
        optionalView<View>(R.id.done)?.visibility = if (last) View.VISIBLE else View.GONE
        optionalView<View>(R.id.back)?.visibility = if (position > 0) View.VISIBLE else View.GONE
    }

    private fun updateIndicator() {
        val container = optionalView<ViewGroup>(R.id.indicator_container) ?: return
        container.removeAllViews()
        if (!isIndicatorEnabled || slides.size < 2) return
        val size = (8 * resources.displayMetrics.density).toInt()
        val row = LinearLayout(this)
        val current = pager?.currentItem ?: 0
        for (i in slides.indices) {
            val dot = View(this)
            dot.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == current) selectedColor else unselectedColor)
            }
            row.addView(dot, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        container.addView(row)
    }
}
