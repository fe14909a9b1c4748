/*
 * Pairs a bitmap with a map of string extras.
 */
package app.bitmapcache

import android.graphics.Bitmap

data class BitmapValue(val bitmap: Bitmap, val extras: Map<String, String>) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
