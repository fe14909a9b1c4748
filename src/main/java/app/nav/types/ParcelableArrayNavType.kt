/*
 * Maps arrays of one Parcelable element type to and from a Bundle key. Init validates the element
 * type and resolves its array class, which write checks use and which alone decides equality and
 * hash.
 */
package app.nav.types

import android.os.Bundle
import android.os.Parcelable

public class ParcelableArrayNavType(elementType: Class<*>) : G_2<Array<Parcelable>?>(true) {
    public val arrayType: Class<*>

    init {
        require(Parcelable::class.java.isAssignableFrom(elementType)) {
            "$elementType does not implement Parcelable."
        }
        arrayType = try {
            // Uses the JVM binary name for object arrays, so com.example.Item becomes
            // [Lcom.example.Item;.
            Class.forName("[L${elementType.name};")
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
    }

    override fun a(bundle: Bundle, key: String) = bundle[key] as Array<Parcelable>?

    override fun b() = arrayType.name

    override fun d(value: String) = throw UnsupportedOperationException("Arrays don't support default values.")

    override fun e(bundle: Bundle, key: String, value: Array<Parcelable>?) {
        // Throws ClassCastException for an array of another type, while null passes the cast.
        arrayType.cast(value)
        bundle.putParcelableArray(key, value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ParcelableArrayNavType
        return arrayType == other.arrayType
    }

    override fun hashCode() = arrayType.hashCode()
}
