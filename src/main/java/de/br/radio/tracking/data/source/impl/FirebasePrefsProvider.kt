/*
 * Returns this app's private SharedPreferences file named firebasePref on each call, looked up
 * through the held Context.
 */
package de.br.radio.tracking.data.source.impl

import android.content.Context
import android.content.SharedPreferences

class FirebasePrefsProvider(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("firebasePref", Context.MODE_PRIVATE)
    }
}
