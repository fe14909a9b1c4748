// Stand-in for com.smarteist.autoimageslider.SliderPager (SmartAutoImageSlider, not served by any registry): the
// ViewPager inside SliderView, found by the app through its id.
package com.smarteist.autoimageslider

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class SliderPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
