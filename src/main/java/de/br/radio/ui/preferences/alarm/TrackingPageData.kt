/*
 * Emits the tracking page for the alarm settings screen, which is used by LiveData builders.
 */
package de.br.radio.ui.preferences.alarm

import androidx.lifecycle.LiveDataScope
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking

internal suspend fun LiveDataScope<Tracking.Page>.trackingPageData() {
    emit(
        Tracking.Page(
            TrackingMeta.Page.SettingsAlarm
        )
    )
}
