/*
 * Emits one tracking page for the stream settings screen into the calling LiveData builder scope.
 */
package de.br.radio.ui.preferences

import androidx.lifecycle.LiveDataScope
import de.br.radio.tracking.TrackingMeta
import de.br.radio.tracking.domain.entity.Tracking

internal suspend fun LiveDataScope<in Tracking.Page>.trackingPageDataStreams() {
  val page = Tracking.Page(TrackingMeta.Page.SettingsStreams)
  emit(page)

}
