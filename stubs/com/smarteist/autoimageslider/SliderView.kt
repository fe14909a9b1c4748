// Stand-in for com.smarteist.autoimageslider.SliderView (SmartAutoImageSlider, not served by any registry).
// Written from the app's calls only (FixedSliderView, the "station" binding adapter, AddStationImagesAction): a
// FrameLayout around a SliderPager that shows the pages of the given adapter and, while auto cycle is on and the
// view is attached, moves to the next page every few seconds. Transform and indicator settings are kept but not
// drawn.
package com.smarteist.autoimageslider

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

open class SliderView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val pager = SliderPager(context).apply { id = de.br.radio.R.id.sliderPager }
    private var currentPageListener: ((Int) -> Unit)? = null

    private var autoCycle = false

    fun isAutoCycle(): Boolean = autoCycle

    private var sliderTransformAnimation: SliderAnimations? = null
    private var indicatorAnimation: IndicatorAnimations? = null
    private var indicatorSelectedColor: Int = 0
    private var indicatorClickListener: ((Int) -> Unit)? = null

    var currentPagePosition: Int
        get() = pager.currentItem
        set(value) {
            pager.currentItem = value
        }

    /** The page number badge the app's "station" binding adapter shows, recolours and hides. */
    private val pageNumber = android.view.View(context).apply {
        id = de.br.radio.R.id.pageNumberView
        background = android.graphics.drawable.GradientDrawable()
        visibility = GONE
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(pageNumber, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP or android.view.Gravity.END))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPageListener?.invoke(position)
            }
        })
    }

    private val cycleTask = object : Runnable {
        override fun run() {
            val count = pager.adapter?.count ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, CYCLE_DELAY_MS)
        }
    }

    /** The adapter's pages are shown in order; infinite scrolling is not offered. */
    fun setSliderAdapter(adapter: PagerAdapter, infiniteAdapter: Boolean) {
        pager.adapter = adapter
    }

    fun setSliderTransformAnimation(animation: SliderAnimations) {
        sliderTransformAnimation = animation
    }

    fun setIndicatorAnimation(animation: IndicatorAnimations) {
        indicatorAnimation = animation
    }

    fun setIndicatorSelectedColor(color: Int) {
        indicatorSelectedColor = color
    }

    fun setOnIndicatorClickListener(listener: (Int) -> Unit) {
        indicatorClickListener = listener
    }

    fun setCurrentPageListener(listener: (Int) -> Unit) {
        currentPageListener = listener
    }

    fun setAutoCycle(autoCycle: Boolean) {
        this.autoCycle = autoCycle
        removeCallbacks(cycleTask)
        if (autoCycle && isAttachedToWindow) postDelayed(cycleTask, CYCLE_DELAY_MS)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoCycle) setAutoCycle(true)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(cycleTask)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val CYCLE_DELAY_MS = 4000L
    }
}
