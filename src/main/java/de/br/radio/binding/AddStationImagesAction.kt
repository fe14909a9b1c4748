/*
 * Advances a slider to its next page each time it is invoked, wrapping from the last page back to
 * the first.
 */
package de.br.radio.binding

import com.smarteist.autoimageslider.SliderView

internal class AddStationImagesAction(private val images: List<String?>, sliderView: SliderView) :
    () -> Any {

    private val sliderView: SliderView = sliderView

    override fun invoke(): Any {

        // With one image or none, the page stays put.
        if (this@AddStationImagesAction.images.size > 1) {
            if (this.sliderView.currentPagePosition == this.images.size - 1) {
                this.sliderView.currentPagePosition = 0
            } else {
                this.sliderView.currentPagePosition =
                    this.sliderView.currentPagePosition + 1
            }
        }

        return Unit
    }
}
