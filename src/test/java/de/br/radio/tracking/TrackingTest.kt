/*
 * Checks that a Tracking.Page built from the StationLive page with the slug br24 reports br24, a
 * slash and that page's pageName as its broadcastSlug, and that its additional data comes back
 * keyed by each parameter's paramName.
 */
package de.br.radio.tracking

import de.br.radio.tracking.domain.entity.Tracking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @Test
    fun pageParamsAreKeyedByParameterNamesAndPageNamesTakeTheSlug() {
        val page = Tracking.Page(
            TrackingMeta.Page.withPageName(TrackingMeta.Page.StationLive, "br24"),
            additionalData = mapOf(TrackingMeta.Parameter.values()[0] to "x"),
        )
        assertEquals("br24/" + TrackingMeta.Page.StationLive.pageName, page.broadcastSlug)
        assertEquals(mapOf(TrackingMeta.Parameter.values()[0].paramName to "x"), page.additionalParams)
    }
}
