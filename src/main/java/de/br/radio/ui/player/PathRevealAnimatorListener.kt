/*
 * Flies the station image along a Path, shifted by fixed offsets, and on completion reveals the
 * full player content in the station's colour. Each update may set the image alpha from the
 * animator's value, swaps the picture halfway when loadImage is set, and runs a one-time finishing
 * block once the fraction reaches 1. That block enables the marquee text, tints both FABs, fades
 * the sheet in, and starts a circular reveal stored in target.animator. It then opens the player
 * sheet for the item and sets the artwork and the title colour.
 */
package de.br.radio.ui.player

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.PathMeasure
import android.view.ViewAnimationUtils
import android.view.animation.DecelerateInterpolator
import app.animation.AnimatorStateListener
import app.ui.heightOrZero
import app.ui.widthOrZero
import de.br.radio.R
import de.br.radio.data.util.ProgramUtils
import fragment.Station
import kotlin.math.hypot

class PathRevealAnimatorListener(
    path: Path,
    val alphaAnimated: Boolean,
    val target: StickyPlayerObserver,
    val offsetX:Float,
    val offsetY:Float,
    val loadImage:Boolean,
    val url:String,
    val item:Station) : ValueAnimator.AnimatorUpdateListener {

    val pathMeasure = PathMeasure(path, false)
    val position = FloatArray(2)
    /**
     * Set on the first update at fraction 1, so the finishing block runs once even if later
     * updates arrive.
     */
    var revealed:Boolean = false
    var urlSet = false

    override fun onAnimationUpdate(animation: ValueAnimator) {

        if (alphaAnimated) {
            // The cast requires a Float-valued animator whenever alphaAnimated is true.
            target.stationImageView?.alpha = animation.animatedValue as Float
        }

        val value = animation.animatedFraction

        val distance = pathMeasure.length * value
        pathMeasure.getPosTan(distance, position, null)

        // The offsets shift the path point: a point at (100, 200) with offsets (-20, 10) puts the
        // image at (80, 210).
        target.stationImageView?.x = position[0] + offsetX
        target.stationImageView?.y = position[1] + offsetY

        // swap the image once the view has travelled half of the path
        if (distance > pathMeasure.length / 2 && !urlSet && loadImage) {

            urlSet = true

            target.stationImageView?.setUrl(url)

        }

        if (!revealed && value >= 1f) {

            revealed = true

            // Sets the image fully opaque, whatever alpha the last update left.
            target.stationImageView?.alpha = 1f

            val color = ProgramUtils.getStationColor(item)

            target.playerLayoutBinding?.titleMarquee?.setBindingEnabled(true)
            target.playerLayoutBinding?.subtitleMarquee?.setBindingEnabled(true)
            target.playerLayoutBinding?.bottomSheetFab?.imageTintList = ColorStateList.valueOf(color)
            target.playerLayoutBinding?.liveFab?.imageTintList = ColorStateList.valueOf(color)

            target.animateSheetAlpha(true)

            // circular reveal from the image centre, large enough to cover the whole container
            val container = target.playerContainer
            // The container's diagonal is the farthest any two points inside it can be, so a
            // circle of this radius centred anywhere inside covers it. A 300 by 400 container
            // gives 500.
            val finalRadius =
                hypot(
                    container.widthOrZero().toDouble(),
                    container.heightOrZero().toDouble()
                ).toInt()

            // The reveal is centred horizontally on the image's middle and vertically at the mini
            // player dimension. It starts at half the image width, so the circle grows out from
            // about the image's size.
            val x = (target.stationImageView?.x ?: 0f) + (target.stationImageView.widthOrZero() / 2f)
            val y = target.getDimensionPixels(R.dimen.mini_player)

            target.playerLayoutBinding?.contentLayout?.let { layout ->

                target.animator = ViewAnimationUtils.createCircularReveal(
                    layout,
                    x.toInt(),
                    y,
                    target.stationImageView.widthOrZero() / 2f,
                    finalRadius.toFloat()
                )

                target.animator?.addListener(AnimatorStateListener(color, 2, target))

                target.animator?.duration = target.getIntegerResource(2131427412).toLong()
                target.animator?.interpolator = DecelerateInterpolator()
                target.animator?.start()

            }

            target.showPlayerSheet(item.id)

            target.playerLayoutBinding?.artworkImageView?.setUrl(url)

            val textColor = ProgramUtils.getStationColor(item)
            target.playerLayoutBinding?.titleText?.setTextColor(textColor)

            target.playerLayoutBinding?.miniPlayer?.loopingImage?.setColorFilter(textColor)

        }

    }

}
