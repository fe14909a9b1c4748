/*
 * Checks under Robolectric that querying the app's content provider returns a cursor whose first
 * row holds, in its json column, the app's package name and the play counts saved in the
 * PublisherCounterPreferences file. The test clears the first-run flag, writes those counts in
 * their stored JSON form, starts MainActivity, and only then queries the provider.
 */
package de.br.radio.discovery

import android.content.Context
import android.net.Uri
import androidx.preference.PreferenceManager
import de.br.radio.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 22: another app reads this app's data and its plays per publisher from the discovery provider. */
@RunWith(RobolectricTestRunner::class)
class AppDiscoveryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theProviderAnswersAppDataAndPlaysPerPublisher() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstrun", false).commit()
        // the plays PlayerManager.startStation has counted so far, stored as it stores them
        app.getSharedPreferences("PublisherCounterPreferences", Context.MODE_PRIVATE).edit()
            .putString("PublisherCounterPrefs", """[{"id":"b1","count":3},{"id":"br24","count":1}]""").commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()

        val json = app.contentResolver.query(Uri.parse("content://de.br.radio.AppContentProvider"), null, null, null, null)!!.use {
            it.moveToFirst()
            JSONObject(it.getString(it.getColumnIndexOrThrow("json")))
        }
        assertEquals("de.br.radio", json.getJSONObject("app").getString("packageName"))
        val counts = json.getJSONArray("selectionIds")
        // Folding the selectionIds array into an id-to-count map, here b1 to 3 and br24 to 1,
        // makes the check independent of the order in which the provider lists the entries.
        val byId = (0 until counts.length()).associate { counts.getJSONObject(it).let { c -> c.getString("id") to c.getInt("count") } }
        assertEquals(mapOf("b1" to 3, "br24" to 1), byId)
    }
}
