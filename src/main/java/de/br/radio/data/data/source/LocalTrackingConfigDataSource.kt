package de.br.radio.data.data.source

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Local store of the tracking configuration: the preferences it is kept in and the Gson that
 * reads and writes it, both created on first use.
 */
interface LocalTrackingConfigDataSource {
    val sharedPref: Lazy<SharedPreferences>
    val gson: Lazy<Gson>
}
