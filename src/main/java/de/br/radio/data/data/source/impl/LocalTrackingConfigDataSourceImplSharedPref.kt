/*
 * Returns the private trackingConfigPref SharedPreferences through the Context given at
 * construction, looking them up anew on each invocation.
 */
package de.br.radio.data.data.source.impl

import android.content.Context
import android.content.SharedPreferences

internal class LocalTrackingConfigDataSourceImplSharedPref(
    private val context: Context
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = context.getSharedPreferences("trackingConfigPref", Context.MODE_PRIVATE)
}
