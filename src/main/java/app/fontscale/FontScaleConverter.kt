/*
 * Converts font sizes between sp and dp through two parallel lookup tables, where each
 * fromSpValues entry pairs with the toDpValues entry at the same index. Both directions hand the
 * lookup to one interpolation helper, and equality and hashing follow the table contents.
 */
package app.fontscale

import app.util5.SubtitleDecoderFactory
import java.util.Arrays

class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : ScaleConverter {

    init {
        // An empty pair or tables of different lengths throw IllegalArgumentException here, so
        // every built converter has at least one matched point.
        require(!(fromSpValues.size != toDpValues.size || fromSpValues.size == 0)) { "Array lengths must match and be nonzero" }
    }

    override fun spToDp(sp: Float): Float {
        return SubtitleDecoderFactory.interpolate(sp, toDpValues, fromSpValues)
    }

    override fun dpToSp(dp: Float): Float {
        return SubtitleDecoderFactory.interpolate(dp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        val c = other
        // Arrays.equals compares element by element, so two converters built from equal tables are
        // equal even when they hold different arrays.
        return if (!Arrays.equals(fromSpValues, c.fromSpValues)) false else Arrays.equals(toDpValues, c.toDpValues)
    }

    override fun hashCode(): Int {
        // Content-based hashes keep hashCode consistent with equals.
        var result = Arrays.hashCode(fromSpValues)
        result = 31 * result + Arrays.hashCode(toDpValues)
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
                "fromSpValues=" + Arrays.toString(fromSpValues) +
                ", toDpValues=" + Arrays.toString(toDpValues) +
                "}"
    }

}
