package de.br.radio.ui.preferences

import androidx.lifecycle.V_2
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking

internal suspend fun V_2<in Tracking.Page>.trackingPageDataStationSort() {
  // Builds the station sort settings page and hands it to the receiver.
  val page = Tracking.Page(TrackingMeta.Page.SettingsStationSort)
  a(page)

}
