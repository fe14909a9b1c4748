// Stand-in for com.smarteist.autoimageslider.SliderAnimations (SmartAutoImageSlider, not served by any
// registry): the page transform the app selects.
package com.smarteist.autoimageslider

enum class SliderAnimations { CUBEINROTATIONTRANSFORMATION }
