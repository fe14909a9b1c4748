/*
 * Defines the supported skip lengths. Each one pairs a second count with backward and forward
 * drawables for the player and for the notification. The companion holds the last chosen skip
 * length as a static field.
 */
package de.br.radio.audio.player

import android.content.Context
import androidx.annotation.DrawableRes
import de.br.radio.audio.R

class SkipIcons {

    enum class Types(
        val seconds: Int,
        @DrawableRes val drawableBackward: Int,
        @DrawableRes val drawableForward: Int,
        @DrawableRes val drawableBackwardNotification: Int,
        @DrawableRes val drawableForwardNotification: Int,
    ) {
        /**
         * Each entry's four drawables must match its second count. The notification icons are
         * separate resources from the player icons.
         */
        TIME_10(
            10,
            R.drawable.ic_skip_backward_10,
            R.drawable.ic_skip_forward_10,
            R.drawable.ic_skip_backward_notification_10,
            R.drawable.ic_skip_forward_notification_10,
        ),
        TIME_15(
            15,
            R.drawable.ic_skip_backward_15,
            R.drawable.ic_skip_forward_15,
            R.drawable.ic_skip_backward_notification_15,
            R.drawable.ic_skip_forward_notification_15,
        ),
        TIME_30(
            30,
            R.drawable.ic_skip_backward_30,
            R.drawable.ic_skip_forward_30,
            R.drawable.ic_skip_backward_notification_30,
            R.drawable.ic_skip_forward_notification_30
        ),
        TIME_60(
            60,
            R.drawable.ic_skip_backward_60,
            R.drawable.ic_skip_forward_60,
            R.drawable.ic_skip_backward_notification_60,
            R.drawable.ic_skip_forward_notification_60
        )
        ;

        /**
         * Fills the seconds template string with this entry's count. For example, TIME_15 passes
         * 15 as the format argument.
         */
        fun formatSeconds(context: Context): String {
            return context.getString(R.string.seconds_template, seconds)
        }
    }

    companion object {
        /** The skip length last picked in the sheet's skip menu, negative for backward. */
        @JvmStatic
        var currentSkipSeconds: Int = 0
    }
}
