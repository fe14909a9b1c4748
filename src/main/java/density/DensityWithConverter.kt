/*
 * Converts lengths between pixels, dp and packed sp for one density, scaling sp through a
 * ScaleConverter. toSp divides pixels by density, lets the converter scale that dp value, then
 * packs it; spToPx unpacks the value and calls convertBack. The packed-value and rounding helpers
 * delegate to StringUtils, passing this instance.
 */
package density

import app.fontscale.ScaleConverter
import textunit.UnitPacking
import util.StringUtils

class DensityWithConverter(
  override val density: Float,
  override val fontScale: Float,
  val converter: ScaleConverter
) : PrefsCallbacks {

  // 4294967296L is the packed unit type for Sp
  override fun toSp(f: Float) = UnitPacking.pack(converter.convert(pxToDp(f)), 4294967296L)

  override fun toPxFromPacked(l: Long): Float {
    return StringUtils.toPxFromPacked(l, this)
  }

  override fun toDpFromPacked(l: Long): Long {
    return StringUtils.toDpFromPacked(l, this)
  }

  override fun intPxToDp(intPx: Int): Float {
    return intPx / density
  }

  /**
   * Example: density 2.0 turns 30 px into 15 dp; density 0 gives infinity or NaN, not an
   * exception.
   */
  override fun pxToDp(px: Float): Float {
    return px / density
  }

  override fun dpToPx(dp: Float): Float {
    return density * dp
  }

  override fun roundToPx(pxFromPacked: Long): Int {
    return Math.round(toPxFromPacked(pxFromPacked))
  }

  override fun roundToPx(f: Float): Int {
    return StringUtils.roundToPx(this, f)
  }

  override fun dpFromSize(l: Long): Long {
    return StringUtils.dpFromSize(l, this)
  }

  override fun Long.spToPx(): Float {
    // Throws IllegalStateException for any packed value whose unit type differs from the one toSp
    // writes.
    check(UnitType.isSame(PackedUnit.typeOf(this), 4294967296L)) { "Only Sp can convert to Px" }
    return converter.convertBack(PackedUnit.valueOf(this))
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is DensityWithConverter) {
      return false
    }
    return density.compareTo(other.density) == 0 &&
      fontScale.compareTo(other.fontScale) == 0 &&
      converter == other.converter
  }

  override fun hashCode(): Int {
    val result = StringUtils.hashWithFloat(density.hashCode() * 31, fontScale, 31)
    return converter.hashCode() + result
  }

  override fun toString(): String {
    return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
  }
}
