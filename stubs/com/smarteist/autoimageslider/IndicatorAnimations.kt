// Stand-in for com.smarteist.autoimageslider.IndicatorAnimations (SmartAutoImageSlider, not served by any
// registry): the indicator animations the app selects.
package com.smarteist.autoimageslider

enum class IndicatorAnimations { NONE, DROP }
