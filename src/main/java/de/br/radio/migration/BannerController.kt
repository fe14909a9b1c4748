/*
 * Decides from a dismissal timestamp in private preferences whether the banner may show, and wires
 * its two buttons: the later button collapses the banner via BannerClickHandler and runs its
 * action, while the go button only runs its action.
 */
package de.br.radio.migration

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit

class BannerController(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("banner_prefs", Context.MODE_PRIVATE)

    fun shouldShowAgain(reshowDelayInSeconds: Int, isBannerEnabled: Boolean): Boolean {
        if (!isBannerEnabled) {
            return false
        }

        // The default 0 stands for no stored dismissal, so the banner shows.
        val lastDismissTimestamp = prefs.getLong("last_banner_dismissed_timestamp", 0)
        if (lastDismissTimestamp == 0L) {
            return true
        }

        // The Long factor keeps the product from overflowing Int; e.g. 3600 s gives 3,600,000 ms.
        val delayInMillis = reshowDelayInSeconds * 1000L
        val shouldShow = System.currentTimeMillis() >= lastDismissTimestamp + delayInMillis

        // Once the delay has passed, the stored dismissal is cleared
        if (shouldShow) {
            prefs.edit {
                remove("last_banner_dismissed_timestamp")
            }
        }

        return shouldShow
    }

    fun bindClickListeners(
        bannerView: ViewGroup,
        laterBtn: View,
        gotoBtn: View,
        actionLater: () -> Unit,
        actionNext: () -> Unit
    ) {
        laterBtn.setOnClickListener(
            BannerClickHandler(
                bannerView = bannerView,
                bannerController = this,
                onFurhterInfoAction = actionLater
            )
        )

        gotoBtn.setOnClickListener { actionNext() }
    }
}
