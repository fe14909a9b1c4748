/*
 * Puts and reads single Parcelable or Serializable values of one class in a Bundle. Init rejects
 * other classes, writes cast the value to that class and pick the bundle method by runtime type,
 * reads cast back unchecked, and equality and hash depend only on the class.
 */
package app.nav.types

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Navigation type for [Parcelable] and [Serializable] values.
 */
public class ParcelableOrSerializableNavType<D>(valueType: Class<*>) : G_2<D?>(true) {
    public val valueType: Class<D>

    init {
        require(Parcelable::class.java.isAssignableFrom(valueType) || Serializable::class.java.isAssignableFrom(valueType)) {
            "$valueType does not implement Parcelable or Serializable."
        }
        this.valueType = valueType as Class<D>
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(bundle: Bundle, key: String) = bundle[key] as D?

    override fun b() = valueType.name

    override fun d(value: String) = throw UnsupportedOperationException("Parcelables don't support default values.")

    override fun e(bundle: Bundle, key: String, value: D?) {
        valueType.cast(value)
        when (value) {
            // Null is stored via putParcelable, and a value implementing both interfaces is stored
            // as Parcelable because this branch is tested first.
            null, is Parcelable -> bundle.putParcelable(key, value as Parcelable?)
            is Serializable -> bundle.putSerializable(key, value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ParcelableOrSerializableNavType<*>
        return valueType == other.valueType
    }

    override fun hashCode() = valueType.hashCode()

}
