/*
 * Carries a station's id, name and color as nullable strings and rebuilds them from a navigation
 * Bundle, where any absent key becomes null.
 */
package de.br.radio.ui.station

import android.os.Bundle

data class StationContainerFragmentArgs(
        val id: String?,
        val name: String?,
        val color: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StationContainerFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = StationContainerFragmentArgs::class.java.classLoader
            // A key that is present with a null value also gives null, the same as an absent key.
            val __id : String?
            if (bundle.containsKey("id")) {
                __id = bundle.getString("id")
            } else {
                __id = null
            }
            val __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
            } else {
                __name = null
            }
            val __color : String?
            if (bundle.containsKey("color")) {
                __color = bundle.getString("color")
            } else {
                __color = null
            }
            return StationContainerFragmentArgs(__id, __name, __color)
        }
    }
}
