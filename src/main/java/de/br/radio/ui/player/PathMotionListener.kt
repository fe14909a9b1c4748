/*
 * Moves the station image along a Path as a ValueAnimator runs, then removes it and closes the
 * sticky player's sheet. Each update turns the animated fraction into a distance along the path
 * and places the image at that point. Once it has passed halfway, it swaps the picture if
 * loadImage is set. At fraction 1 it hides the image and sets the sheet collapsed, then hidden.
 */
package de.br.radio.ui.player

import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PathMotionListener(
    path: Path,
    val target: StickyPlayerObserver,
    val loadImage: Boolean,
    val url: String?) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Guards the halfway swap, so setUrl runs at most once per listener.
     */
    var urlLoaded :Boolean = false
    val pathMeasure: PathMeasure = PathMeasure(path, false)
    val position: FloatArray = FloatArray(2)

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val value = animation.animatedFraction

        // Arc distance is the fraction times the path length: on a 400 px path, fraction 0.25
        // places the image 100 px along it.
        val distance = pathMeasure.length * value
        pathMeasure.getPosTan(distance, position, null)

        target.stationImageView?.x = position[0]
        target.stationImageView?.y = position[1]

        // swap the image once the view has travelled half of the path
        if (distance > pathMeasure.length / 2 && !urlLoaded && loadImage) {

            urlLoaded = true

            target.stationImageView?.setUrl(url)

        }

        if (value >= 1f) {

            target.stationImageView?.visibility = View.GONE
            target.setSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            target.setSheetState(BottomSheetBehavior.STATE_HIDDEN)

        }

    }

}
